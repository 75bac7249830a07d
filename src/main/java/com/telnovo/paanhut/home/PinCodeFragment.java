package com.telnovo.paanhut.home;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds only a RecyclerView field, assigned by PinCodeFragment_ViewBinding.
 */
public class PinCodeFragment extends Fragment {
    RecyclerView recyclerView;

}
