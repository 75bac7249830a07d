/*
 * Lists MenuCloseModel entries. Each row has a switch that shows whether the entry is open and a
 * text view with the service name. Toggling the switch changes the shared model object in place,
 * setting its status to "O" when on or "C" when off, and then saves it with FirebaseWriter. For
 * example, a model whose status is "o" shows the switch on, and turning it off stores "C".
 */
package com.telnovo.paanhut.close;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.menu.MenuCloseModel;
import com.telnovo.paanhut.menu.FirebaseWriter;

import java.util.List;

public class MenuCloseAdapter extends RecyclerView.Adapter<MenuCloseViewHolder> {
    private List<MenuCloseModel> models;
    private String label;

    public MenuCloseAdapter(List<MenuCloseModel> models, Context context) {
        this.models = models;
    }

    @Override
    public void onBindViewHolder(final MenuCloseViewHolder holder, int position) {
        final MenuCloseModel model = models.get(position);
        // The switch's own label shows the model's menuFor value.
        holder.menuStatus.setText(model.getMenuFor());
        // The match on "O" ignores case, and any other status, null included, turns the switch
        // off. The recycled row's old listener goes first, so this does not write its old model.
        holder.menuStatus.setOnCheckedChangeListener(null);
        holder.menuStatus.setChecked("O".equalsIgnoreCase(model.getStatus()));
        holder.serviceName.setText(model.getServiceName());

        holder.menuStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each toggle saves the full model through a new writer, so every flip of the
                // switch is sent at once.
                FirebaseWriter firebaseWriter = new FirebaseWriter();
                if(isChecked){
                    model.setStatus("O");
                }else{
                    model.setStatus("C");
                }
                firebaseWriter.saveMenuClose(model);
            }
        });
    }

    @Override
    public MenuCloseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_close_row_list, parent, false);
        return new MenuCloseViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }
}
