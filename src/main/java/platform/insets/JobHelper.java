/*
 * Static wrappers forwarding to JobInfo.Builder, JobParameters and PrecomputedText.Params.Builder
 * methods, one call each.
 */
package platform.insets;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.net.NetworkRequest;
import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class JobHelper {
    public static void markImportantWhileForeground(JobInfo.Builder builder) {
        // Asks the scheduler to treat the job as important while the app is in the foreground.
        builder.setImportantWhileForeground(true);
    }

    public static void requireNetwork(JobInfo.Builder builder, NetworkRequest networkRequest) {
        // The job runs only once a network matching this request is available.
        builder.setRequiredNetwork(networkRequest);
    }

    public static void getJobNetwork(JobParameters params) {
        params.getNetwork();
    }

    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
        // The builder starts from the paint's text settings; any later changes go on the builder.
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }
}
