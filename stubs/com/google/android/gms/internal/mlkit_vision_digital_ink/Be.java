// Stand-in for an ML Kit internal blob-commit result callback (not served): takes the commit's result code.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.function.Consumer;

public class Be implements Consumer<Integer> {
    @Override
    public void accept(Integer resultCode) {
    }
}
