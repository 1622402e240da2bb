// Stand-in for an obfuscated androidx sort entry (d0.g_2, not served): the four compared fields.
package d0;

import android.view.View;

public class g_2 {
    public boolean a;
    public int b;
    public int c;
    public View d;
}
