/*
 * Runnable that pushes one progress snapshot into the owner's hint text, progress bar and percent
 * label, skipping any of the three that is null.
 */
package app.bridge;

import android.widget.ProgressBar;
import android.widget.TextView;

public final class ProgressUpdater implements Runnable {
    public final FloatingWindow owner;
    public final double progress;
    public final String text;

    public ProgressUpdater(FloatingWindow owner, String text, double progress) {
        this.owner = owner;
        this.text = text;
        this.progress = progress;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TextView textView = this.owner.hintView;
        if (textView != null) {
            textView.setText(this.text);
        }
        ProgressBar progressBar = this.owner.progressBar;
        if (progressBar != null) {
            // progress is a fraction scaled to percent and truncated: 0.456 gives a bar value of
            // 45 and the label "45%".
            progressBar.setProgress((int) (100 * this.progress));
        }
        TextView textView2 = this.owner.progressLabel;
        if (textView2 != null) {
            textView2.setText(((int) (this.progress * 100)) + "%");
        }
    }
}
