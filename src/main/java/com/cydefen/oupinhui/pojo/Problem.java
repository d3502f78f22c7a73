/*
 * A question-and-answer entry: a numeric id, a title string and an answer string, with plain
 * getters and setters only.
 */
package com.cydefen.oupinhui.pojo;

public class Problem {
    private int id;
    private String title;
    private String answer;
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAnswer() { return answer; }
    public void setAnswer(String answer) { this.answer = answer; }
}
