// Stand-in for Play Billing's shaded immutable map (not served).
package com.google.android.gms.internal.play_billing;

import java.util.HashMap;

public class W_2 extends HashMap<Object, Object> {
}
