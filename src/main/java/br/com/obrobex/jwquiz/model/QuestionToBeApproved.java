/*
 * Immutable record of a question sent in for approval. It holds the question text, the four
 * options, the correct option, the author's name and email, the creation date, a language tag and
 * the source. Its public getters let Firebase write it as a set of named fields, which is how
 * QuestionToBeApprovedData stores it.
 */
package br.com.obrobex.jwquiz.model;

public class QuestionToBeApproved {

    private final String description;
    private final String optionA;
    private final String optionB;
    private final String optionC;
    private final String optionD;
    private final String correctOption;
    private final String creationUserName;
    private final String creationUserEmail;
    private final String creationDate;
    private final String language;
    private final String source;


    /**
     * Every argument is trimmed, so none may be null: a null argument throws NullPointerException
     * before the object is built. Surrounding spaces such as " Genesis " are saved as "Genesis".
     */
    public QuestionToBeApproved( String description, String optionA, String optionB, String optionC, String optionD, String correctOption, String creationUserName, String creationUserEmail, String creationDate, String source) {
        this.description = description.trim();
        this.optionA = optionA.trim();
        this.optionB = optionB.trim();
        this.optionC = optionC.trim();
        this.optionD = optionD.trim();
        this.correctOption = correctOption.trim();
        this.creationUserName = creationUserName.trim();
        this.creationUserEmail = creationUserEmail.trim();
        this.creationDate = creationDate.trim();
        // Language is not a parameter, so every question built here is tagged pt-br.
        this.language = "pt-br";
        this.source = source.trim();
    }

    public String getDescription() {
        return description;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getCorrectOption() {
        return correctOption;
    }

    public String getCreationUserName() {
        return creationUserName;
    }

    public String getCreationUserEmail() {
        return creationUserEmail;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getLanguage() {
        return language;
    }

    public String getSource(){
        return source;
    }
}
