/*
 * Binds a list of plain strings, one per row, to the platform's single-line list item layout.
 */
package com.AlneVex.qqr.example;

import android.view.ViewGroup;

import com.AlneVex.qqr.core.base.adapter.BaseAdapter;
import com.AlneVex.qqr.core.base.adapter.BaseVH;

/** A list of texts on BaseAdapter. */
public class ExampleAdapter extends BaseAdapter<String> {

    @Override
    protected BaseVH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, android.R.layout.simple_list_item_1);
    }

    @Override
    protected void convert(BaseVH helper, String item) {
        // text1 is the TextView inside simple_list_item_1, so each row shows its string exactly as
        // given.
        helper.setText(android.R.id.text1, item);
    }
}
