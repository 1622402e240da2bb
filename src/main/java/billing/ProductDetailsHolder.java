/*
 * Pairs a SortComparator with a token string, both cast out of the given Id's g and h fields at
 * construction.
 */
package billing;

import app.startup.SortComparator;

import com.google.android.gms.internal.mlkit_vision_digital_ink.Id;

public final class ProductDetailsHolder {
    public final SortComparator details;
    public final String token;

    public ProductDetailsHolder(Id offerToken) {
        this.details = (SortComparator) offerToken.g;
        this.token =  (String) offerToken.h;
    }
}
