/*
 * Walks external storage top-down and returns a list of maps, one per matching file, each with
 * uri, name, sizeBytes and modifiedTimeMs. Both kinds clamp the requested count, keep only that
 * many files in a bounded PriorityQueue while walking, then sort the survivors into output order.
 * WalkFilter decides which directories are entered, and for kind 0 also which files qualify; the
 * document kind instead filters with FileFilterFunction and a fixed extension set. The kinds also
 * differ in their comparators and in the name sanitizer applied.
 */
package app.startup;

import android.net.Uri;
import android.os.Environment;

import com.rennotix.topnote.NoteFlutterActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;
import kotlin.sequences.SequencesKt;

import sequences.WalkFilter;

// Lists files from external storage, keeping at most maxCount (clamped to 1..500) of them.
public final class FileScanSupplier implements Function0 {
    public final int kind;  // 0 = files accepted by WalkFilter(3), otherwise documents by extension
    public final NoteFlutterActivity activity;
    /**
     * Requested number of files; zero or negative becomes 1, and anything above 500 becomes 500.
     */
    public final int maxCount;

    @Override
    public final Object invoke() {
        Object result = CollectionsKt.emptyList();
        switch (kind) {
            case 0 -> {
                // For example, maxCount 1000 gives a limit of 500 and maxCount 0 gives 1.
                int limit = RangesKt.coerceIn(maxCount, 1, 500);
                File root = Environment.getExternalStorageDirectory();
                // If the root is absent, result stays the empty list, so the mapping below yields
                // an empty ArrayList.
                if (root.exists()) {
                    // Bounded heap: whenever it grows past limit, poll drops its head under
                    // SortComparator(2), so memory stays at limit + 1 files however many are
                    // walked. With limit 2 and three files, the one ordered first is dropped.
                    PriorityQueue<File> queue = new PriorityQueue<>(new SortComparator(2));
                    // onEnter with WalkFilter(activity, 2) prunes directories before descending,
                    // so files in a rejected subtree are never visited.
                    FileTreeWalk walk = FilesKt.walk(root, FileWalkDirection.TOP_DOWN).onEnter(new WalkFilter(activity, 2));
                    // The filtered sequence is lazy: files arrive one at a time as the iterator
                    // advances, which is what keeps the heap bounded.
                    Iterator walkIterator = SequencesKt.filter(walk, new WalkFilter(3)).iterator();
                    while (walkIterator.hasNext()) {
                        queue.add((File) walkIterator.next());
                        if (queue.size() > limit) {
                            queue.poll();
                        }
                    }
                    // The kept files are then put into display order with SortComparator(3), not
                    // the heap comparator.
                    result = CollectionsKt.sortedWith(CollectionsKt.toList(queue), new SortComparator(3));
                }
                Iterable files = (Iterable) result;
                // Presized to the file count; the default of 10 applies only when the Iterable is
                // not a Collection.
                ArrayList<Object> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(files, 10));
                Iterator fileIterator = files.iterator();
                while (fileIterator.hasNext()) {
                    File file = (File) fileIterator.next();
                    list.add(MapsKt.mapOf(new Pair[] {
                        new Pair("uri", Uri.fromFile(file).toString()),
                        new Pair("name", NoteFlutterActivity.sanitizePdfFileName(file.getName())),
                        new Pair("sizeBytes", file.length()),
                        new Pair("modifiedTimeMs", file.lastModified())}));
                }
                return list;
            }
            default -> {
                int limit = RangesKt.coerceIn(maxCount, 1, 500);
                File root = Environment.getExternalStorageDirectory();
                if (root.exists()) {
                    // Files are matched by their lower-cased extension (see FileFilterFunction
                    // kind 0), so "Slides.PPTX" qualifies.
                    Set extensions = SetsKt.setOf(new String[] { "pdf", "doc", "docx", "ppt", "pptx" });
                    // Same bounded-heap scheme as kind 0: SortComparator(0) decides which file is
                    // dropped, and SortComparator(1) sets the output order.
                    PriorityQueue<File> queue = new PriorityQueue<>(new SortComparator(0));
                    FileTreeWalk walk = FilesKt.walk(root, FileWalkDirection.TOP_DOWN).onEnter(new WalkFilter(activity, 1));
                    Iterator walkIterator = SequencesKt.filter(walk, new FileFilterFunction(extensions, 0)).iterator();
                    while (walkIterator.hasNext()) {
                        queue.add((File) walkIterator.next());
                        if (queue.size() > limit) {
                            queue.poll();
                        }
                    }
                    Iterable files = CollectionsKt.sortedWith(CollectionsKt.toList(queue), new SortComparator(1));
                    ArrayList<Object> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(files, 10));
                    // result is replaced only when the root exists; otherwise the empty list set
                    // at the start is returned.
                    result = list;
                    Iterator fileIterator = files.iterator();
                    while (fileIterator.hasNext()) {
                        File file = (File) fileIterator.next();
                        list.add(MapsKt.mapOf(new Pair[] {
                            new Pair("uri", Uri.fromFile(file).toString()),
                            new Pair("name", NoteFlutterActivity.sanitizeFileName(file.getName())),
                            new Pair("sizeBytes", file.length()),
                            new Pair("modifiedTimeMs", file.lastModified())}));
                    }
                }
                return result;
            }
        }
    }

    public FileScanSupplier(NoteFlutterActivity activity, int maxCount, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.maxCount = maxCount;
    }
}
