/*
 * Overrides no Fragment callback, so it builds no view of its own and shows nothing by itself.
 */
package com.telnovo.paanhut.food;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds only a RecyclerView field, assigned by OffersFragment_ViewBinding.
 */
public class OffersFragment extends Fragment {
    RecyclerView recyclerView;

}
