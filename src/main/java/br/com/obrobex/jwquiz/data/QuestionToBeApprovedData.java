/*
 * Stores a submitted question under the questionToBeApproved node. push() gives every insert a new
 * unique child key.
 */
package br.com.obrobex.jwquiz.data;

import br.com.obrobex.jwquiz.model.QuestionToBeApproved;

public final class QuestionToBeApprovedData extends DataBase{

    public void insert(QuestionToBeApproved questionToBeApproved) throws Exception{

        databaseReference.child("questionToBeApproved").push().setValue(questionToBeApproved);

    }
}
