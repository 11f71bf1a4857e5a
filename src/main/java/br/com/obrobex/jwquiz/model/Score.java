/*
 * Immutable pair of a ranking position and its points; AdapterViewScore reads one Score to fill
 * each row.
 */
package br.com.obrobex.jwquiz.model;

public class Score {

    private final int position;
    private final long pontuation;

    public Score(int position, long pontuation) {
        this.position = position;
        this.pontuation = pontuation;
    }

    public long getPontuation() {
        return pontuation;
    }


    public int getPosition() {
        return position;
    }

}
