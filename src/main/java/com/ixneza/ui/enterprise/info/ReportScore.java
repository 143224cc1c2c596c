/*
 * Holds a report's comment and six float scores. Three of the scores (lgc_expr, mag_lead,
 * expression) are each paired with a cause string; job, skill and exp have none. The class only
 * stores values through plain getters and setters and checks nothing. Floats start at 0 and
 * strings at null until set.
 */
package com.ixneza.ui.enterprise.info;

public class ReportScore {
	/**
	 * Free-text comment, separate from the per-score cause strings.
	 */
	private String comment;
	private String lgc_expr_cause;
	private float lgc_expr_score;
	private String mag_lead_cause;
	private float mag_lead_score;
	private String expression_cause;
	private float expression_score;
	/**
	 * These three scores have no matching cause field.
	 */
	private float job_score;
	private float skill_score;
	private float exp_score;

	public String getLgc_expr_cause() {
		return lgc_expr_cause;
	}

	public String getMag_lead_cause() {
		return mag_lead_cause;
	}

	public float getExpression_score() {
		return expression_score;
	}

	public String getExpression_cause() {
		return expression_cause;
	}

	public void setLgc_expr_cause(String lgc_expr_cause) {
		this.lgc_expr_cause = lgc_expr_cause;
	}

	public void setMag_lead_cause(String mag_lead_cause) {
		this.mag_lead_cause = mag_lead_cause;
	}

	public void setExpression_score(float expression_score) {
		this.expression_score = expression_score;
	}

	public void setExpression_cause(String expression_cause) {
		this.expression_cause = expression_cause;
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

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

}
