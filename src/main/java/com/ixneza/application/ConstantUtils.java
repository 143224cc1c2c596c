/*
 * Shared constants: the login identity codes that AdManager compares with getLoginIdentity, plus
 * message and type codes, sex codes and share-link bases. The share links come in production and
 * beta pairs, and each ends with a query parameter name, so the id is appended to the end of the
 * string.
 */
package com.ixneza.application;

public class ConstantUtils {
    public static final int APPLICANT_SYS_MSG = 12;
    public static final int ENTERPRISE_SYS_MSG = 23;
    /**
     * The identity codes 0, 1 and 2 match the cases in AdManager's clearAdData and handleAdData.
     */
    public static final int IDENTITY_APPLY = 0;
    public static final int IDENTITY_ENTERPRISE = 1;
    public static final int IDENTITY_INTERVIEWER = 2;
    /**
     * Values repeat across groups; for example, POSITION_INVITE_MSG and MESSAGE_LIVE_TYPE are both
     * 11, so a code is only meaningful inside its own group.
     */
    public static final int INTERVIERER_SYS_MSG = 31;
    public static final int INTERVIE_MSG = 22;
    public static final int MESSAGE_ANSWER_TYPE = 9;
    public static final int MESSAGE_INTERVIEW_TYPE = 5;
    public static final int MESSAGE_JOBFAIR_TYPE = 1;
    public static final int MESSAGE_LIVE_TYPE = 11;
    public static final int MESSAGE_RESUME_TYPE = 0;
    public static final int POSITION_INVITE_MSG = 11;
    public static final int RECEIVE_RESUME_MSG = 21;
    public static final int SCLOGIN_LOGIN = 0;
    public static final int SEX_FEMALE_CONSTANT = 0;
    public static final int SEX_MALE_CONSTANT = 1;
    public static final String ShareEnterpriseUrl = "http://www.jobshare.example/mobile/companyinfo.html?c=";
    public static final String shareEnterpriseTestUrl = "http://beta.jobshare.example/mobile/companyinfo.html?c=";
    public static final String shareInterviewCodeUrl = "http://www.jobshare.example/webapp/jobfair-share.html?jobinfoid=";
    public static final String shareInterviewCodeTestUrl = "http://beta.jobshare.example/webapp/jobfair-share.html?jobinfoid=";
    public static final String sharePositionUrl = "http://www.jobshare.example/mobile/positioninfo.html?p=";
    public static final String sharePositionTestUrl = "http://beta.jobshare.example/mobile/positioninfo.html?p=";
    /**
     * Unlike the other share links, the live link is kept as pieces: host prefixes, a path ending
     * in the m= parameter, and a trailing parameter string.
     */
    public static final String shareLiveUrlSuffix = "/mobile/share-video.html?m=";
    public static final String shareLiveUrlEnd = "&_wv=3";
    public static final String shareLiveUrlBusinessPrefix = "http://www.jobshare.example";
    public static final String shareLiveUrlTestPrefix = "http://beta.jobshare.example";
    public static final String shareInformationUrl = "http://www.jobshare.example/webapp/share-information.html?token=";
    public static final String shareInformationTestUrl = "http://beta.jobshare.example/webapp/share-information.html?token=";
    public static final String shareCommunityUrl = "http://www.jobshare.example/share.html?id=";
    public static final String shareCommunityTestUrl = "http://beta.jobshare.example/share.html?id=";
    /**
     * These are instance fields, not static ones, so reading them needs a ConstantUtils object.
     */
    private final String urlBusinessPrefix = "http://www.jobshare.example";
    private final String urlTestPrefix = "http://www.jobshare.example:88";
    private final String urlTest2Prefix = "http://203.0.113.61:8384";
    public static final String shareLiveUrlTest2Prefix = "http://203.0.113.61:8384";
    /**
     * Holds the same string as shareLiveUrlSuffix.
     */
    private final String urlSuffix = shareLiveUrlSuffix;
}
