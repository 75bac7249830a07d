/*
 * Fragment with one RecyclerView field, filled in by its view binding.
 */
package com.telnovo.paanhut.food;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

public class SweetsFragment extends Fragment {

    RecyclerView recyclerView;
}
