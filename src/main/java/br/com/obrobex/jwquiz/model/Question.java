/*
 * Holds one quiz question: its text, four options, the letter of the correct one, a star value and
 * a source. It exposes these only through getters and has no setters.
 */
package br.com.obrobex.jwquiz.model;

/**
 * Question of the game as stored in the database; the database fills it through the no-argument
 * constructor.
 */
public class Question {

    private String description;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String correctOption;
    private int stars;
    private String source;

    public Question() {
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

    public int getStars() {
        return stars;
    }

    public String getSource() {
        return source;
    }
}
