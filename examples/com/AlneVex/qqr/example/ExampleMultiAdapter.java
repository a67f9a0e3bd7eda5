/*
 * Registers a layout for each row type and fills text rows from ExampleItem.text.
 */
package com.AlneVex.qqr.example;

import com.AlneVex.qqr.core.R;
import com.AlneVex.qqr.core.base.adapter.BaseMultiAdapter;
import com.AlneVex.qqr.core.base.adapter.BaseVH;

/** A list of texts with ad rows on BaseMultiAdapter. */
public class ExampleMultiAdapter extends BaseMultiAdapter<ExampleItem> {

    public ExampleMultiAdapter() {
        // Type 0 is what AdItem.getItemType returns when the row holds no express ad.
        addItemType(0, android.R.layout.simple_list_item_1);
        // Type 1, an item holding an express ad, gets list_adv_item.
        addItemType(1, R.layout.list_adv_item);
    }

    @Override
    protected void convertContent(BaseVH helper, ExampleItem item) {
        helper.setText(android.R.id.text1, item.text);
    }
}
