/*
 * Groups three parts of a talent's detail, a TalentInfo, a JobIntention and a ReportScore, each
 * kept by reference with a plain getter and setter.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.ui.enterprise.info.JobIntention;
import com.ixneza.ui.enterprise.info.ReportScore;
import com.ixneza.ui.enterprise.info.TalentInfo;

public class GetTalentDetailResponse extends BaseResponse {
    private TalentInfo info;
    private JobIntention intention;
    /**
     * Each of the three stays null until it is set, so code that reads their nested values must
     * handle null.
     */
    private ReportScore report;

    public TalentInfo getInfo() {
        return info;
    }

    public void setInfo(TalentInfo info) {
        this.info = info;
    }

    public JobIntention getIntention() {
        return intention;
    }

    public void setIntention(JobIntention intention) {
        this.intention = intention;
    }

    public ReportScore getReport() {
        return report;
    }

    public void setReport(ReportScore report) {
        this.report = report;
    }
}
