/*
 * Holds an interview report made of a comment string, six float scores and three cause strings,
 * all in package-private fields. The comment and five of the scores have setters. expression_score
 * and the three cause strings have getters only. An unset score reads 0.0f and an unset string
 * reads null.
 */
package com.ixneza.network.protocol.response;

public class GetInterviewReportResponse extends BaseResponse {

	String comment;
	float expression_score;
	String lgc_expr_cause;
	String mag_lead_cause;
	String expression_cause;
	public float getExpression_score() {
		return expression_score;
	}
	public String getLgc_expr_cause() {
		return lgc_expr_cause;
	}
	public String getMag_lead_cause() {
		return mag_lead_cause;
	}
	public String getExpression_cause() {
		return expression_cause;
	}
	public float getJob_score() {
		return job_score;
	}
	public void setJob_score(float job_score) {
		this.job_score = job_score;
	}
	public float getSkill_score() {
		return skill_score;
	}
	public void setSkill_score(float skill_score) {
		this.skill_score = skill_score;
	}
	public float getExp_score() {
		return exp_score;
	}
	public void setExp_score(float exp_score) {
		this.exp_score = exp_score;
	}
	public float getLgc_expr_score() {
		return lgc_expr_score;
	}
	public void setLgc_expr_score(float lgc_expr_score) {
		this.lgc_expr_score = lgc_expr_score;
	}
	public float getMag_lead_score() {
		return mag_lead_score;
	}
	public void setMag_lead_score(float mag_lead_score) {
		this.mag_lead_score = mag_lead_score;
	}
	/**
	 * No score is clamped or rounded, so any float, including a negative or NaN value, is stored
	 * and returned unchanged.
	 */
	float job_score;
	float skill_score;
	float exp_score;
	float lgc_expr_score;
	float mag_lead_score;
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}

}
