package com.ixnorex.georep.model;

/**
 * One picklist of DeliveryInstructionsModel: its name and its options as a comma list. singleAnswer
 * and selected hold one option and whether the user picked it.
 */
public class DeliveryInstruction {

    String name;
    String answers;
    String singleAnswer;
    boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public String getSingleAnswer() {
        return singleAnswer;
    }

    public void setSingleAnswer(String singleAnswer) {
        this.singleAnswer = singleAnswer;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
