/*
 * Dialog shown to congratulate the player, with a star image picked from a star count and a line
 * naming the question's source. newInstance packs both values into the arguments bundle, which
 * survives the fragment being recreated. onCreate reads them back and onCreateView builds the view
 * from them. Pressing OK calls selectTheQuestion on the hosting activity and then closes the
 * dialog, so the host must be a MainActivity.
 */
package br.com.obrobex.jwquiz.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.obrobex.jwquiz.R;
import br.com.obrobex.jwquiz.activities.MainActivity;

public class QuestionStarsCongratsDialogFragment extends DialogFragment implements View.OnClickListener {

    private Button buttonOk;
    private int questionStars;
    private String questionSource;

    private static final String EXTRA_QUESTION_STARS = "questionStars";
    private static final String EXTRA_QUESTION_SOURCE = "questionSource";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must come from newInstance, where the int was boxed for putSerializable;
        // it is unboxed here.
        questionStars = (Integer) getArguments().getSerializable(EXTRA_QUESTION_STARS);
        // The source string is inserted into the text_view_source format resource.
        questionSource = getString(R.string.text_view_source, getArguments().getSerializable(EXTRA_QUESTION_SOURCE));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // getDialog() is null when the fragment is embedded rather than shown as a dialog, so the
        // outside-touch setting applies only when a dialog exists; touching outside then does not
        // close it.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }

        View dialogView = inflater.inflate(R.layout.dialog_fragment_question_stars_congrats, container, false);

        ImageView imageViewStars = (ImageView) dialogView.findViewById(R.id.img_star);
        TextView textViewSource = (TextView) dialogView.findViewById(R.id.textViewSource);

        textViewSource.setText(questionSource);

       // Only 5 and 25 have their own images; any other count, for example 50 or 0, shows the
       // 50-star image.
       if (questionStars == 5) {
            imageViewStars.setImageResource(R.drawable.ic_stars_5);
        } else if (questionStars == 25) {
            imageViewStars.setImageResource(R.drawable.ic_stars_25);
        } else {
            imageViewStars.setImageResource(R.drawable.ic_stars_50);
        }


        buttonOk = (Button) dialogView.findViewById(R.id.button_ok);
        buttonOk.setOnClickListener(this);

        return dialogView;
    }

    public void open(FragmentManager fm) {
        // The stars key doubles as the fragment tag, so calling open while a copy is already added
        // does nothing and two dialogs never stack.
        if (fm.findFragmentByTag(EXTRA_QUESTION_STARS) == null) {
            show(fm, EXTRA_QUESTION_STARS);
        }
    }


    public static QuestionStarsCongratsDialogFragment newInstance(int stars, String source) {

        Bundle args = new Bundle();
        args.putSerializable(EXTRA_QUESTION_STARS, stars);
        args.putSerializable(EXTRA_QUESTION_SOURCE, source);

        QuestionStarsCongratsDialogFragment fragment = new QuestionStarsCongratsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == buttonOk.getId()) {
            // The cast fails with ClassCastException if another activity hosts the dialog.
            MainActivity activity = (MainActivity) getActivity();
            activity.selectTheQuestion();
            dismiss();
        }
    }
}
