package com.telnovo.paanhut.appsubscrpition;

import java.util.Comparator;

public class AdminOfferSequenceComparator implements Comparator<AdminOfferModel> {


    @Override
    public int compare(AdminOfferModel menuItem1, AdminOfferModel menuItem2) {

        // Sorts ascending by offer sequence. Float.compare gives a consistent order even for NaN
        // or -0.0.
        return Float.compare( menuItem1.getOfferSequence(), menuItem2.getOfferSequence() );

    }
}
