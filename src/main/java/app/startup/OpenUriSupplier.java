/*
 * A Kotlin Function0 whose invoke() either hands a content URI to the activity's cacheExternalPdf
 * under a sanitized name or runs a query statement. Kinds 0 and 1 differ only in the sanitizer:
 * sanitizePdfFileName versus sanitizeFileName. Any other kind takes the session's executor and
 * passes it the context definition's text and the statement's arguments.
 */
package app.startup;

import android.net.Uri;

import com.rennotix.topnote.NoteFlutterActivity;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import query.QueryContext;
import query.QuerySession;
import query.QueryStatement;
import support.QueryExecutor;

public final class OpenUriSupplier implements Function0 {
    public final int kind;  // 0 and 1 cache a content URI under a sanitized name, otherwise runs a query
    public final Object target;
    public final Object uriText;
    public final Object fileName;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0 -> {
                NoteFlutterActivity noteActivity = (NoteFlutterActivity) target;
                String uri = (String) uriText;
                String openUriName = (String) fileName;
                Uri parsed = Uri.parse(uri);
                // A supplied name wins unless it is null or blank; for example "  " falls back to
                // the name resolved from the URI itself.
                String fallbackDisplayName = openUriName != null && !StringsKt.isBlank(openUriName) ? openUriName : noteActivity.resolveDisplayName(parsed);
                return noteActivity.cacheExternalPdf(parsed, NoteFlutterActivity.sanitizePdfFileName(fallbackDisplayName));
            }
            case 1 -> {
                NoteFlutterActivity noteActivity = (NoteFlutterActivity) target;
                String uri = (String) uriText;
                String openUriName = (String) fileName;
                Uri parsed = Uri.parse(uri);
                String fallbackDisplayName = openUriName != null && !StringsKt.isBlank(openUriName) ? openUriName : noteActivity.resolveDisplayName(parsed);
                // Identical to kind 0 except the name goes through sanitizeFileName.
                return noteActivity.cacheExternalPdf(parsed, NoteFlutterActivity.sanitizeFileName(fallbackDisplayName));
            }
            default -> {
                QuerySession session = (QuerySession) target;
                QueryStatement statement = (QueryStatement) uriText;
                QueryContext context = (QueryContext) fileName;
                QueryExecutor executor = session.executor;
                // Fails fast with NullPointerException when the session has no executor, before
                // the statement's arguments are read.
                Objects.requireNonNull(executor);
                List arguments = statement.arguments();
                // The query text comes from the context's definition, and the bound values come
                // from the statement.
                return executor.execute(context.definition.text, arguments);
            }
        }
    }

    public OpenUriSupplier(Object target, Object uriText, Object fileName, int kind) {
        this.kind = kind;
        this.target = target;
        this.uriText = uriText;
        this.fileName = fileName;
    }
}
