package com.zalsano.hetcongres.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsano.hetcongres.models.BaseDBModel;
import com.zalsano.hetcongres.models.BaseLocalizableModel;
import com.zalsano.hetcongres.models.mainmodels.MMUserModel;
import com.zalsano.hetcongres.models.mainmodels.NoveltiesModel;

import java.util.List;

/**
 * The items a search by tags found (models of any module), one row each: its title, a user's name.
 * Novelties come one at a time in their order: one past the available order is not open yet, and
 * its row is disabled. The rows show no times, so the time zone takes no part.
 */
public class SearchByTagsAdapter extends BaseAdapter {

    public interface UpdateListener {
        void update();
    }

    private final Context context;
    private final List<Object> items;
    private int availableNoveltyOrder = -1;

    public SearchByTagsAdapter(Context context, List<Object> items, String timeZone) {
        this.context = context;
        this.items = items;
    }

    /**
     * The order of the novelty to show next (PreparedQueries.getAvailableNoveltyOrder), -1 when all
     * are open.
     */
    public void setAvailableNoveltyOrder(int order) {
        availableNoveltyOrder = order;
    }

    @Override
    public boolean isEnabled(int position) {
        Object item = items.get(position);
        return !(item instanceof NoveltiesModel) || availableNoveltyOrder == -1
                || ((NoveltiesModel) item).getOrder() <= availableNoveltyOrder;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((BaseDBModel) items.get(position)).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        Object item = items.get(position);
        view.setText(item instanceof MMUserModel ? ((MMUserModel) item).getCurrentName(true) : ((BaseLocalizableModel) item).getTitle());
        view.setEnabled(isEnabled(position));
        return view;
    }
}
