/*
 * Collects a quiz question, four answer options, a source and a chosen correct option, and submits
 * them for approval with the signed-in user's name and e-mail and a timestamp. Each text field's
 * focus handler flags the field when it is left blank. confirm then rechecks everything at once:
 * it either builds a QuestionToBeApproved and inserts it through QuestionToBeApprovedData, or
 * marks every blank field. ButterKnife fills the view fields during onCreate, so none of the
 * handlers may run before that binding.
 */
package br.com.obrobex.jwquiz.activities;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import br.com.obrobex.jwquiz.FirebaseAuthUtil;
import br.com.obrobex.jwquiz.R;
import br.com.obrobex.jwquiz.data.QuestionToBeApprovedData;
import br.com.obrobex.jwquiz.interfaces.StringConstants;
import br.com.obrobex.jwquiz.model.QuestionToBeApproved;
import br.com.obrobex.jwquiz.util.DateUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;

public class SendYourQuestionActivity extends AppCompatActivity implements StringConstants {

    private static final String TAG = QuestionToBeApproved.class.getSimpleName();

    @BindView(R.id.edt_question)
    EditText mEdtQuestion;

    @BindView(R.id.edt_option_a)
    EditText mEdtOptionA;

    @BindView(R.id.edt_option_b)
    EditText mEdtOptionB;

    @BindView(R.id.edt_option_c)
    EditText mEdtOptionC;

    @BindView(R.id.edt_option_d)
    EditText mEdtOptionD;

    @BindView(R.id.edt_source)
    EditText mEdtSource;

    /**
     * Each layout wrapper shows the "fill the field" error for the matching EditText above;
     * mTilOptionSource belongs to mEdtSource.
     */
    @BindView(R.id.til_question)
    TextInputLayout mTilQuestion;

    @BindView(R.id.til_option_a)
    TextInputLayout mTilOptionA;

    @BindView(R.id.til_option_b)
    TextInputLayout mTilOptionB;

    @BindView(R.id.til_option_c)
    TextInputLayout mTilOptionC;

    @BindView(R.id.til_option_d)
    TextInputLayout mTilOptionD;

    @BindView(R.id.til_option_source)
    TextInputLayout mTilOptionSource;

    /**
     * The checked button's label, not its id, becomes the stored correct option.
     */
    @BindView(R.id.radioGroupCorrectOption)
    RadioGroup mRgCorrectAnswer;

    /**
     * Used in this class only as the anchor for the success Snackbar.
     */
    @BindView(R.id.fab_send_your_question)
    FloatingActionButton mFabDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_your_question);

        // setContentView must come first because ButterKnife.bind looks the annotated views up in
        // the inflated layout; binding earlier would not find them.
        ButterKnife.bind(this);

        // Turning off horizontal scrolling and lifting the line cap lets long questions and
        // answers wrap onto as many lines as they need instead of staying on one scrolled line.
        mEdtQuestion.setHorizontallyScrolling(false);
        mEdtOptionA.setHorizontallyScrolling(false);
        mEdtOptionB.setHorizontallyScrolling(false);
        mEdtOptionC.setHorizontallyScrolling(false);
        mEdtOptionD.setHorizontallyScrolling(false);
        mEdtSource.setHorizontallyScrolling(false);

        mEdtQuestion.setMaxLines(Integer.MAX_VALUE);
        mEdtOptionA.setMaxLines(Integer.MAX_VALUE);
        mEdtOptionB.setMaxLines(Integer.MAX_VALUE);
        mEdtOptionC.setMaxLines(Integer.MAX_VALUE);
        mEdtOptionD.setMaxLines(Integer.MAX_VALUE);
        mEdtSource.setMaxLines(Integer.MAX_VALUE);
    }


    /**
     * Clears any old error, then shows one only when focus is leaving and the trimmed text is
     * empty. Entering a field therefore hides its error, and leaving "   " behind shows it again.
     * The five handlers below follow the same rule for their own field.
     */
    @OnFocusChange(R.id.edt_question)
    void onFocusChangeEdtQuestion(boolean hasFocus) {
        mTilQuestion.setError(null);
        mTilQuestion.setErrorEnabled(false);

        if(!hasFocus && TextUtils.isEmpty(mEdtQuestion.getText().toString().trim())) {
            mTilQuestion.setErrorEnabled(true);
            mTilQuestion.setError(getString(R.string.error_fill_the_field));

        }
    }

    @OnFocusChange(R.id.edt_option_a)
    void onFocusChangeEdtOptionA(boolean hasFocus) {
        mTilOptionA.setError(null);
        mTilOptionA.setErrorEnabled(false);

        if(!hasFocus && TextUtils.isEmpty(mEdtOptionA.getText().toString().trim())) {
            mTilOptionA.setErrorEnabled(true);
            mTilOptionA.setError(getString(R.string.error_fill_the_field));

        }
    }

    @OnFocusChange(R.id.edt_option_b)
    void onFocusChangedEdtOptionB(boolean hasFocus) {
        mTilOptionB.setError(null);
        mTilOptionB.setErrorEnabled(false);

        if(!hasFocus && TextUtils.isEmpty(mEdtOptionB.getText().toString().trim())) {
            mTilOptionB.setErrorEnabled(true);
            mTilOptionB.setError(getString(R.string.error_fill_the_field));

        }
    }

    @OnFocusChange(R.id.edt_option_c)
    void onFocusChangedEdtOptionC(boolean hasFocus) {
        mTilOptionC.setError(null);
        mTilOptionC.setErrorEnabled(false);

        if(!hasFocus && TextUtils.isEmpty(mEdtOptionC.getText().toString().trim())) {
            mTilOptionC.setErrorEnabled(true);
            mTilOptionC.setError(getString(R.string.error_fill_the_field));

        }
    }

    @OnFocusChange(R.id.edt_option_d)
    void onFocusChangedEdtOptionD(boolean hasFocus) {
        mTilOptionD.setError(null);
        mTilOptionD.setErrorEnabled(false);

        if(!hasFocus && TextUtils.isEmpty(mEdtOptionD.getText().toString().trim())) {
            mTilOptionD.setErrorEnabled(true);
            mTilOptionD.setError(getString(R.string.error_fill_the_field));

        }
    }

    @OnFocusChange(R.id.edt_source)
    void onFocusChangedEdtSource(boolean hasFocus) {
        mTilOptionSource.setError(null);
        mTilOptionSource.setErrorEnabled(false);

        if(!hasFocus && TextUtils.isEmpty(mEdtSource.getText().toString().trim())) {
            mTilOptionSource.setErrorEnabled(true);
            mTilOptionSource.setError(getString(R.string.error_fill_the_field));

        }
    }

    public void confirm(View view) {
        // getCheckedRadioButtonId returns -1 when no option is checked, findViewById then yields
        // null, and correctOption keeps its EMPTY_STRING default.
        int selectedRadio = mRgCorrectAnswer.getCheckedRadioButtonId();
        RadioButton radioButtonSelected = (RadioButton) findViewById(selectedRadio);

        String correctOption = EMPTY_STRING;

        if(radioButtonSelected != null)
            correctOption = radioButtonSelected.getText().toString();

        // The checks run left to right and stop at the first empty value, so the signed-in user
        // and the timestamp are read only once the question and all four options have text and an
        // option is chosen. Every typed value is trimmed before testing, so whitespace-only input
        // counts as empty.
        if(!TextUtils.isEmpty(mEdtQuestion.getText().toString().trim()) &&
                !TextUtils.isEmpty(mEdtOptionA.getText().toString().trim()) &&
                !TextUtils.isEmpty(mEdtOptionB.getText().toString().trim()) &&
                !TextUtils.isEmpty(mEdtOptionC.getText().toString().trim()) &&
                !TextUtils.isEmpty(mEdtOptionD.getText().toString().trim()) &&
                !TextUtils.isEmpty(correctOption.trim()) &&
                !TextUtils.isEmpty(FirebaseAuthUtil.getUser().getDisplayName()) &&
                !TextUtils.isEmpty(FirebaseAuthUtil.getUser().getEmail()) &&
                !TextUtils.isEmpty(DateUtil.getCurrentTimestamp().trim()) &&
                !TextUtils.isEmpty(mEdtSource.getText().toString().trim())) {
            // The model trims the values. The timestamp is read a second time here, separately
            // from the one checked above.
            QuestionToBeApproved questionToBeApproved = new QuestionToBeApproved(
                    mEdtQuestion.getText().toString(),
                    mEdtOptionA.getText().toString(),
                    mEdtOptionB.getText().toString(),
                    mEdtOptionC.getText().toString(),
                    mEdtOptionD.getText().toString(),
                    correctOption,
                    FirebaseAuthUtil.getUser().getDisplayName(),
                    FirebaseAuthUtil.getUser().getEmail(),
                    DateUtil.getCurrentTimestamp(),
                    mEdtSource.getText().toString()
            );


            QuestionToBeApprovedData questionToBeApprovedData = new QuestionToBeApprovedData();

            // A failed insert shows a short toast instead of the success snackbar.
            try {
                questionToBeApprovedData.insert(questionToBeApproved);
            } catch(Exception e) {
                Toast.makeText(this, R.string.error_to_send_question, Toast.LENGTH_SHORT).show();
                return;
            }

            // Reached only when insert returned without throwing; the form fields keep their text
            // afterwards.
            Snackbar.make(mFabDone, R.string.msg_send_your_question_success, Snackbar.LENGTH_LONG)
                    .show();
        } else {
            // All six text fields are checked, not just the first blank one, so every blank field
            // is flagged in one tap. Only these six fields get error markers: a missing correct
            // option or an empty account name or e-mail leads here without any field being marked.
            validateEditText(mEdtQuestion, mTilQuestion);
            validateEditText(mEdtOptionA, mTilOptionA);
            validateEditText(mEdtOptionB, mTilOptionB);
            validateEditText(mEdtOptionC, mTilOptionC);
            validateEditText(mEdtOptionD, mTilOptionD);
            validateEditText(mEdtSource, mTilOptionSource);

        }
    }

    /**
     * Same blank-field rule as the focus handlers but without the focus condition, so it can mark
     * a field the user never visited.
     */
    private void validateEditText(EditText edt, TextInputLayout til) {
        til.setErrorEnabled(false);
        til.setError(null);

        if (TextUtils.isEmpty(edt.getText().toString().trim())) {
            til.setErrorEnabled(true);

            til.setError(getString(R.string.error_fill_the_field));
        }
    }

}
