/*
 * Shows a list of Score objects in a RecyclerView. Each row is inflated from score_row, and its
 * holder finds the two text views once. Binding fills them with the rank, formatted through a
 * string resource, and the points. The constructor keeps the list reference, so the row count and
 * contents follow that list.
 */
package br.com.obrobex.jwquiz.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.obrobex.jwquiz.R;
import br.com.obrobex.jwquiz.model.Score;

import java.util.List;

public class AdapterViewScore  extends RecyclerView.Adapter {

    private Context mContext;
    private List<Score> mScores;

    public AdapterViewScore(Context contexto, List<Score> listaDados) {
        this.mContext = contexto;
        this.mScores = listaDados;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView, which then attaches the row itself.
        View viewLinha = LayoutInflater.from(mContext).inflate(R.layout.score_row, parent, false);
        return new ViewHolderScore(viewLinha);
    }


    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only ViewHolderScore instances.
        ViewHolderScore viewHolder = (ViewHolderScore) holder;
        Score score = mScores.get(position);
        // The position is inserted into the score_position format resource, while the points are
        // shown as a plain number.
        viewHolder.mTextViewPosition.setText(mContext.getString(R.string.score_position, score.getPosition()));
        viewHolder.mTextViewScorePontuation.setText(String.valueOf(score.getPontuation()));
    }

    @Override
    public int getItemCount() {
        return this.mScores.size();
    }

    private class ViewHolderScore extends RecyclerView.ViewHolder {
        TextView mTextViewPosition;
        TextView mTextViewScorePontuation;


        ViewHolderScore(View itemView) {
            super(itemView);

            mTextViewPosition = (TextView) itemView.findViewById(R.id.txv_score_position);
            mTextViewScorePontuation = (TextView) itemView.findViewById(R.id.txv_score_pontuation);
        }
    }
}
