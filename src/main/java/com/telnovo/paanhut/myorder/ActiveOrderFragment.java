/*
 * A fragment that only declares a RecyclerView field, which its binding class fills.
 */
package com.telnovo.paanhut.myorder;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

public class ActiveOrderFragment extends Fragment {

    RecyclerView recyclerView;
}
