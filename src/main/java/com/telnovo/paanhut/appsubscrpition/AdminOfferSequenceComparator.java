/*
 * Orders offers by their float sequence, ascending: Float.compare(1.5f, 2.0f) is negative, so the
 * 1.5 offer comes first.
 */
package com.telnovo.paanhut.appsubscrpition;

import java.util.Comparator;

public class AdminOfferSequenceComparator implements Comparator<AdminOfferModel> {


    @Override
    public int compare(AdminOfferModel offer1, AdminOfferModel offer2) {

        return Float.compare( offer1.getOfferSequence(), offer2.getOfferSequence() );

    }
}
