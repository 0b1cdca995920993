/*
 * Click listener that forwards one recommended school model and its list position to the adapter's
 * onItemClick function.
 */
package app.feed.recommend;

import android.view.View;

import com.soltarex.entitys.RecommendSchoolModel;
import com.soltarex.feed.list.adapter.RecommendSchoolAdapter;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class RecommendSchoolClickListener implements View.OnClickListener {
    public final RecommendSchoolAdapter adapter;
    public final RecommendSchoolModel model;
    public final int position;

    public RecommendSchoolClickListener(RecommendSchoolAdapter recommendSchoolAdapter, RecommendSchoolModel schoolModel, int position) {
        this.adapter = recommendSchoolAdapter;
        this.model = schoolModel;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // onItemClick is read from the adapter when the click happens, not when the listener is
        // built, so the function set on the adapter at that moment is the one invoked.
        Function2<RecommendSchoolModel, Integer, Unit> onItemClick = adapter.onItemClick;
        // The position is the one captured at construction; it is boxed because Function2 takes
        // object arguments.
        Integer boxedPosition = this.position;
        onItemClick.invoke(model, boxedPosition);
    }
}
