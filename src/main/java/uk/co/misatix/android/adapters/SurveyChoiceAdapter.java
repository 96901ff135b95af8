/*
 * Shows survey options as rows with a title and a radio button, and keeps a set of chosen row
 * positions. A tap on a row goes through setSelectedIndex, which updates the set, redraws every
 * row so each radio button matches the set, and then passes the tapped option to the listener. In
 * single-choice mode the set holds only the last tapped position. In multiple-choice mode each tap
 * toggles one position. A listener must be set before the first tap, because every tap calls it.
 */
package uk.co.misatix.android.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import uk.co.misatix.android.R;
import uk.co.misatix.android.fragments.booking.postbooking.SurveyFragment;
import uk.co.misatix.android.models.user.SurveyOption;

public class SurveyChoiceAdapter extends RecyclerView.Adapter<SurveyChoiceAdapter.ViewHolder> {

    private List<SurveyOption>                       choicesList;
    private SurveyFragment.ChoiceListener            choiceListener;
    /**
     * Holds indexes into choicesList, not options, and setChoicesList does not clear it, so the
     * chosen positions carry over to a new list.
     */
    private Set<Integer>                             selectedIndex = new HashSet<>();
    private boolean multipleOption;


    public SurveyChoiceAdapter(boolean multipleOption) {
        this.multipleOption = multipleOption;
    }


    /**
     * Toggles first, and in single-choice mode then replaces the whole set with the tapped index.
     * So in that mode, tapping the chosen row keeps it chosen: {2}, tap 2, gives {} and then {2}.
     * In multiple mode, {1,2}, tap 2, gives {1}.
     */
    private void setSelectedIndex(int index) {
        if (selectedIndex.contains(index)) {
            // Set has no remove-by-position, so the int is boxed and removed as a value.
            selectedIndex.remove(index);
        } else {
            selectedIndex.add(index);
        }

        if (!multipleOption) {
            selectedIndex.clear();
            selectedIndex.add(index);
        }

        // Redraws every row, because in single-choice mode the previously chosen row must be
        // unchecked as well.
        notifyDataSetChanged();
        choiceListener.onOptionClick(choicesList.get(index));
    }


    @Override
    public int getItemCount() {
        if (choicesList == null) {
            return 0;
        }
        return choicesList.size();
    }

    /**
     * Walks the list by position, so the result follows list order, and any stored index past the
     * end of the list is skipped.
     */
    public List<SurveyOption> getSelectedOption() {
        List<SurveyOption> optionList = new ArrayList<>();
        for (int i = 0; i < choicesList.size(); i++) {
            if (selectedIndex.contains(i)) {
                optionList.add(choicesList.get(i));
            }
        }
        return optionList;
    }

    public void setChoiceListener(SurveyFragment.ChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    public void setChoicesList(List<SurveyOption> choicesList) {
        this.choicesList = choicesList;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        SurveyOption option = choicesList.get(i);
        // The checked state comes from the set and not from the RadioButton, so a recycled row
        // never shows another row's choice.
        viewHolder.setupView(option, selectedIndex.contains(i));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.cell_survey_choice, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textview_survey_choice_title)
        TextView titleTV;

        @BindView(R.id.radiobutton_survey_choice)
        RadioButton choiceRB;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void setupView(SurveyOption option, boolean selected) {
            titleTV.setText(option.getTitle());
            choiceRB.setChecked(selected);
            // The position is read when the row is tapped, not when it is bound, so it reflects
            // later changes to the list.
            itemView.setOnClickListener(view -> setSelectedIndex(getAdapterPosition()));
        }

    }

}
