/*
 * Saves a review under PRODUCT_RATING at the key uid followed by productId, so a second save for
 * the same user and product overwrites the earlier record; reviewId gets a new push key each time.
 */
package com.telnovo.paanhut.review;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telnovo.paanhut.app.BaseActivity;

public class ReviewRepository extends BaseActivity {
    private DatabaseReference databaseReference;

    public void saveReview(String uid, ReviewModel reviewModel) {
        databaseReference = FirebaseDatabase.getInstance().getReference("PRODUCT_RATING");
        String key = databaseReference.push().getKey();
        reviewModel.setReviewId(key);
        reviewModel.setUid(uid);
        // With uid "u1" and productId "p9", the record is stored at PRODUCT_RATING/u1p9.
        databaseReference.child(uid+reviewModel.getProductId()).setValue(reviewModel);
    }
}
