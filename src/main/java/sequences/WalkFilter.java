package sequences;

import com.rennotix.topnote.NoteFlutterActivity;

import java.io.File;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

/**
 * File predicates for the device scan: kinds 1 and 2 decide which directories are entered, kind 3
 * accepts regular PDF files.
 */
public final class WalkFilter implements Function1<File, Boolean> {
    public final int kind;

    public WalkFilter(NoteFlutterActivity activity, int kind) {
        this.kind = kind;
    }

    public WalkFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Boolean invoke(File file) {
        switch (this.kind) {
            case 3:
                return file.isFile() && file.getName().toLowerCase(Locale.ROOT).endsWith(".pdf");
            default:
                return NoteFlutterActivity.isVisibleEntry(file);
        }
    }
}
