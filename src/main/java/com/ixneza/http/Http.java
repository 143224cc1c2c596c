/*
 * Declares the remote operations a client implementation must provide, as one flat interface with
 * no fields or shared state. Every method except upImage and upVideo is void and ends in a boolean
 * showDialog flag, so those calls never hand a result back through their return value. Callers
 * pass identifiers and tokens as strings, and larger payloads as HashMap<String, Object> bags or
 * typed lists. Five names are overloaded with a second argument list, and Java picks the form
 * purely by argument count and types at compile time.
 */
package com.ixneza.http;

import android.os.Handler;

import com.ixneza.classes.CompanyAdvertiseItem;
import com.ixneza.classes.ImageTextInfo;
import com.ixneza.protocol.request.DeleteRequestJobItem;
import com.ixneza.network.protocol.request.ResumeImageUploadItem;
import com.ixneza.network.protocol.request.ShowItem;
import com.ixneza.classes.EducationList;
import com.ixneza.network.protocol.response.IdItem;
import com.ixneza.network.protocol.response.UpImageResponse;
import com.ixneza.protocol.response.UpVideoResponse;
import com.ixneza.classes.WorkList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every implementing class must supply each abstract method below, so adding a signature here
 * breaks each implementation until it gets a matching method.
 */
public interface Http {

    /**
     * Mixes a loose map for the resume's own fields with three typed lists; the lists are checked
     * by the compiler, but a misspelled or wrongly typed map key is not.
     */
    public void EditResume(HashMap<String, Object> resumeinfo, List<WorkList> listjobexperience, List<EducationList> listeducation,
                           List<ResumeImageUploadItem> listimages, boolean showDialog);

    /**
     * Like the other map-taking methods, the whole request shape lives in the caller's map keys,
     * so this signature gives no hint of which keys are expected.
     */
    public void GetMorecompany(HashMap<String, Object> companyinfo, boolean showDialog);

    /**
     * Takes no user id or token at all, as do getAdlist, getPupad, getexamplevideo and
     * getsysparam, so nothing in these signatures ties the request to a signed-in user.
     */
    public void VersionInfoGet(boolean showDialog);

    public void addQuestionForjob(HashMap<String, Object> questioninfo, boolean showDialog);

    public void addvideoresume(String userid, String videourl, String videoname, String coverimg, String videotime, boolean showDialog);

    public void answerlivequestion(String questionid, String answer, boolean showDialog);

    /**
     * Six String parameters sit side by side here, so swapping any two of them still compiles;
     * only the position tells the implementation which value is which.
     */
    public void answerquestionforjob(String questionid, String answerinfo, String userid, String companyid, String jobid, String token, boolean showDialog);

    public void appraise(String userid, String id, String content, boolean showDialog);

    /**
     * score is a plain int, so nothing in this signature limits it to a range; any bound has to be
     * enforced by the caller or the implementation.
     */
    public void appraiseRequest(String userid, String jobid, String title, String content, int score, boolean showDialog);

    public void appraiselive(String userid, String liveid, String content, boolean showDialog);

    public void appraisewclass(String userid, String classid, String content, boolean showDialog);

    /**
     * Here category comes first and operate last, while collection below puts category after the
     * two ids; because both are ints, mixing up the two orders compiles without complaint.
     */
    public void attention(int category, String userid, String id, int operate, boolean showDialog);

    public void cancelLiveOrderById(String orderid, boolean showDialog);

    /**
     * type and status are adjacent ints, so passing them in the wrong order is not caught by the
     * compiler.
     */
    public void checkLiveStatus(String userid, String liveid, String token, int type, int status, boolean showDialog);

    public void checkcode(String mobile, String code, boolean showDialog);

    public void closeStream(String userid, String streamid, int type, boolean showDialog);

    /**
     * Same four pieces as attention but with category moved behind id; keep the parameter order in
     * mind when switching between the two calls.
     */
    public void collection(String userid, String id, int category, int operate, boolean showDialog);

    public void commentactivity(String userid, String activityid, String content, boolean showDialog);

    public void commentcompany(String userid, String companyid, String content, boolean showDialog);

    public void companyrz(String userid, String companyname, String licenseimg, int type, boolean showDialog);

    public void createCircle(HashMap<String, Object> circleinfo, boolean showDialog);

    public void deleteJob(String userid, String jobid, boolean showDialog);

    public void deleteLiveOrderById(String orderid, boolean showDialog);

    /**
     * Takes a list of IdItem for a batch removal, whereas deletepv below takes a single id string.
     */
    public void deletePvList(String userid, List<IdItem> idlist, boolean showDialog);

    public void deleteShowInfo(String userid, String showid, boolean showDialog);

    public void deleteliveinfo(String userid, String liveid, boolean showDialog);

    public void deleteminvite(String userid, String inviteid, boolean showDialog);

    public void deletepv(String userid, String pvid, boolean showDialog);

    /**
     * Declares ArrayList rather than List, so a caller holding some other List implementation must
     * copy it into an ArrayList first; the same holds for the other ArrayList parameters below.
     */
    public void deleterequestjoblist(String userid, ArrayList<DeleteRequestJobItem> list, boolean showDialog);

    /**
     * category is a String here but an int in getMainlist and getLivelist takes it as a String
     * again, so callers must check each signature rather than reuse one value type.
     */
    public void discoveryShowList(String userid, String category, int type, String token, int pagesize, String timestamp, boolean showDialog);

    public void editCompanyInfo(HashMap<String, Object> companyinfo, boolean showDialog);

    public void editEnterprisePage(HashMap<String, Object> pageinfo, boolean showDialog);

    public void editEnterprisePagefile(String userid, ArrayList<ImageTextInfo> list, boolean showDialog);

    public void editcompanypiclist(String userid, String companyid, ArrayList<CompanyAdvertiseItem> imglist, boolean showDialog);

    public void editmobile(String userid, String oldmobile, String newmobile, String code, boolean showDialog);

    public void getAdlist(boolean showDialog);

    public void getApplicantInfo(String userid, String applicantid, boolean showDialog);

    /**
     * Uses a page number instead of the pagesize and timestamp pair most list calls take, so
     * callers must track paging differently for this method.
     */
    public void getApplicantList(String userid, int page, boolean showDialog);

    public void getAppraise(String userid, String id, boolean showDialog);

    public void getCircleinfo(String userid, String circleid, boolean showDialog);

    /**
     * Follows the common paging pattern of an int page size followed by a String timestamp; as the
     * two have different types, the compiler rejects an accidental swap.
     */
    public void getCirclepeople(String userid, String circleid, int pagesize, String timestamp, boolean showDialog);

    public void getCircles(String userid, int type, String keyword, String token, int pagesize, String timestamp, boolean showDialog);

    public void getCollection(String userid, int type, String timestamp, boolean showDialog);

    public void getCompanyInfo(String companyid, boolean showDialog);

    public void getCompanyidBymsgid(String msgid, boolean showDialog);

    public void getDiscuss(String userid, int pagesize, String timestamp, boolean showDialog);

    public void getEnterpriseList(String userid, boolean showDialog);

    public void getFamousInfo(String userid, String famousid, String token, boolean showDialog);

    public void getFamousList(String userid, String keyword, String category, int pagesize, String timestamp, boolean showDialog);

    /**
     * The only method that receives an android.os.Handler from the caller, so any message it posts
     * is delivered on the looper that Handler was created with.
     */
    public void getHeartBeat(String userid, String token, Handler handler, boolean showDialog);

    public void getHrAttentionList(String userid, int pagesize, String timestamp, boolean showDialog);

    public void getJobInfo(String jobid, String userid, boolean showDialog);

    public void getJobList(String userid, int type, String keyword, int pagesize, String timestamp, boolean showDialog);

    public void getJobanswerList(String userid, String jobid, int type, int pagesize, String timestamp, boolean showDialog);

    public void getJobfairCompanyinfo(String userid, String companyid, String jobfairid, boolean showDialog);

    public void getJobfairJobs(String userid, String jobfairid, int pagesize, String timestamp, String companyid, boolean showDialog);

    public void getJobfairpeople(String userid, String jobfairid, String keyword, int pagesize, String timestamp, boolean showDialog);

    public void getJobinviteList(String userid, String jobid, int type, int pagesize, String timestamp, boolean showDialog);

    public void getLiveOrderById(String orderid, boolean showDialog);

    /**
     * Puts timestamp before pagesize, the reverse of most list calls; geteinterviewList,
     * getointerviewlist, getjobfairlist and getfamousjoinlist share this order.
     */
    public void getLiveOrderLists(String userid, String liveid, String timestamp, int pagesize, boolean showDialog);

    public void getLivelist(String userid, String category, int pagesize, String timestamp, boolean showDialog);

    public void getLiveorderlist(String userid, int type, int pagesize, String timestamp, boolean showDialog);

    public void getLiveroomAudience(String userid, String liveid, int pagesize, String timestamp, boolean showDialog);

    public void getLogintoken(String userid, boolean showDialog);

    /**
     * Four int codes (type, category, order, isrefresh) plus pagesize are spread across this list,
     * so a misplaced int compiles silently; keyword and city are likewise adjacent Strings.
     */
    public void getMainlist(String userid, int type, int category, int order, int pagesize, String timestamp, String city,
                            String keyword, int isrefresh, boolean showDialog);

    /**
     * Overloaded with a two-argument form that takes only mobile and the flag; passing type and
     * token selects this one.
     */
    public void getMsgCode(String mobile, int type, String token, boolean showDialog);

    public void getNocirclespeople(String userid, String circleid, boolean showDialog);

    public void getNohandleSystemnum(String userid, boolean showDialog);

    public void getPeopleList(String userid, boolean showDialog);

    /**
     * Overloaded with a form that omits companyid; supplying two Strings before the flag selects
     * this version.
     */
    public void getPublishJobs(String userid, String companyid, boolean showDialog);

    public void getPupad(boolean showDialog);

    public void getRecircles(String userid, String keyword, int pagesize, String timestamp, boolean showDialog);

    public void getRecommedJobCode(String userid, String jobid, boolean showDialog);

    public void getRoadShowList(String userid, int pagesize, String timestamp, boolean showDialog);

    public void getShowList(String userid, String showuserid, int type, int pagesize, String timestamp, boolean showDialog);

    public void getSplashImg(int type, boolean showDialog);

    public void getSystemmsg(String userid, int pagesize, String timestamp, boolean showDialog);

    public void getToken(String userid, int type, boolean showDialog);

    public void getUserInfo(String userid, boolean showDialog);

    public void getUserSimpleInfo(String userid, boolean showDialog);

    public void getWClassList(String userid, int pagesize, String timestamp, boolean showDialog);

    public void getactcommentlist(String userid, String activityid, int pagesize, String timestamp, boolean showDialog);

    /**
     * Takes all of its arguments through the map, matching getwperformance, searchJob and
     * searchPeople, so these calls have no fixed parameter list to guide a caller.
     */
    public void getapplyshowlist(HashMap<String, Object> params, boolean showDialog);

    public void getcompanycommentlist(String userid, String companyid, int pagesize, String timestamp, boolean showDialog);

    public void getcompanyid(String userid, boolean showDialog);

    public void getcompanypiclist(String companyid, boolean showDialog);

    public void getcompanyrz(String userid, boolean showDialog);

    public void geteinterviewList(String userid, int type, String timestamp, int pagesize, boolean showDialog);

    public void geteinterviewinfo(String userid, String interviewid, boolean showDialog);

    public void getenterprisepage(String userid, String companyid, String token, boolean showDialog);

    public void geteshowlist(String userid, boolean showDialog);

    public void getexamplevideo(boolean showDialog);

    public void getfamousjoinlist(String userid, String famousid, String token, String timestamp, int pagesize, boolean showDialog);

    public void getfamouspeople(String userid, String famousid, String keyword, int pagesize, String timestamp, boolean showDialog);

    public void getintervieappraise(String userid, String interviewid, String jobid, int pagesize, String timestamp, boolean showDialog);

    public void getinterviewinfo(String userid, String interviewid, boolean showDialog);

    public void getinterviewjob(String userid, String companyid, String interviewid, String token, boolean showDialog);

    public void getinterviewlist(String userid, int pagesize, String timestamp, boolean showDialog);

    public void getjobfairinfo(String userid, String jobfairid, boolean showDialog);

    public void getjobfairlist(String userid, String timestamp, int pagesize, boolean showDialog);

    public void getjobfaridinfo(String userid, String jobfairid, boolean showDialog);

    public void getliveaquestion(String userid, String questionid, boolean showDialog);

    public void getlivequestion(String userid, String liveid, int type, int pagesize, String timestamp, boolean showDialog);

    public void getliveroom(String userid, String liveid, String token, int type, boolean showDialog);

    /**
     * type and category are ints separated by two Strings, so they cannot be swapped with each
     * other by mistake without also moving token and livegroupid.
     */
    public void getliveroominfo(String userid, int type, String token, String livegroupid, int category, String timestamp, boolean showDialog);

    public void getliveurl(String liveid, boolean showDialog);

    public void getlivevisitsnum(String userid, String liveid, boolean showDialog);

    public void getmyliveorder(String userid, String token, boolean showDialog);

    /**
     * Takes both page and pagesize rather than a timestamp, as does getmymsgnew, with the same
     * argument order.
     */
    public void getmymsg(String userid, int page, int pagesize, String token, boolean showDialog);

    public void getmymsgnew(String userid, int page, int pagesize, String token, boolean showDialog);

    public void getointerviewinfo(String userid, String interviewid, boolean showDialog);

    public void getointerviewlist(String userid, int type, String timestamp, int pagesize, boolean showDialog);

    public void getquestionforjob(String jobid, String userid, String token, boolean showDialog);

    public void getrequestjoblist(String userid, int pagesize, String timestamp, boolean showDialog);

    /**
     * Takes a page number but no page size, unlike getmymsg, so the caller has no way to set the
     * amount per page through this signature.
     */
    public void getroadshowdiscuss(String userid, String liveid, int page, String token, boolean showDialog);

    public void getsysparam(boolean showDialog);

    public void getvideoresume(String userid, boolean showDialog);

    public void getwclassdiscuss(String userid, String classid, boolean showDialog);

    public void getwperformance(HashMap<String, Object> params, boolean showDialog);

    public void handleCircles(String userid, String circleid, int type, boolean showDialog);

    public void handlebulkmymsg(String userid, int msgtype, int type, boolean showDialog);

    public void handlemymsg(String userid, String msgid, int type, boolean showDialog);

    public void inviteCircles(String userid, String circleid, boolean showDialog);

    public void isopenmyspace(String userid, int type, boolean showDialog);

    public void jobAttentionList(int type, String userid, int pagesize, String timestamp, boolean showDialog);

    public void joinLiveVisits(String userid, String liveid, boolean showDialog);

    public void leaveLiveVisits(String userid, String liveid, boolean showDialog);

    public void livelist(String userid, int pagesize, String timestamp, boolean showDialog);

    public void livequestion(String userid, String liveid, String content, boolean showDialog);

    public void login(String username, String password, boolean showDialog);

    public void minvitelist(String userid, boolean showDialog);

    public void ologin(String openid, boolean showDialog);

    public void openRequest(String userid, int type, int status, boolean showDialog);

    public void oregister(String openid, String mobile, String code, String password, boolean showDialog);

    public void pPresult(String userid, String result, boolean showDialog);

    public void praise(String userid, String id, boolean showDialog);

    public void praisecompany(String userid, String companyid, boolean showDialog);

    /**
     * Sends a whole ArrayList of ShowItem in one call, the same element type uploadShowInfo
     * accepts.
     */
    public void puteshow(String userid, ArrayList<ShowItem> list, boolean showDialog);

    public void refreshResume(String userid, boolean showDialog);

    public void register(String mobile, String password, String code, boolean showDialog);

    public void reportShow(String userid, String showid, String reason, boolean showDialog);

    /**
     * Puts jobid first and userid second; the three-String overload further down starts with
     * userid instead, so position, not name, decides which value goes where.
     */
    public void requestJob(String jobid, String userid, String companyid, String content, boolean showDialog);

    public void requestJobfair(String userid, String jobfairid, int type, boolean showDialog);

    /**
     * type and category are both ints separated by other arguments, and token follows coverimg as
     * the last String before category.
     */
    public void requestStreamId(String userid, String liveid, String title, int type, String coverimg, String token, int category, boolean showDialog);

    public void resetPassword(String mobile, String password, String code, boolean showDialog);

    public void resultInterview(String userid, String interviewid, int result, boolean showDialog);

    public void sclogin(String userid, String code, int type, boolean showDialog);

    public void scloginconfirm(String userid, String code, boolean showDialog);

    public void searchJob(HashMap<String, Object> params, boolean showDialog);

    public void searchPeople(HashMap<String, Object> params, boolean showDialog);

    public void sendFeedback(String userid, String content, String contact, String version, boolean showDialog);

    /**
     * count is an int while timed is a String, so any formatting of the time value is left to the
     * caller.
     */
    public void sendliveorder(String userid, String liveid, String name, String phone, int count, String timed, String token, boolean showDialog);

    public void serachfamouslist(String userid, String keyword, int pagesize, String timestamp, boolean showDialog);

    public void serachwclasslist(String userid, String keyword, int pagesize, String timestamp, boolean showDialog);

    public void setbaseinfo(HashMap<String, Object> resumebaseinfo, boolean showDialog);

    public void setjobstatus(String userid, String jobid, int status, boolean showDialog);

    public void setpcontent(String userid, String content, boolean showDialog);

    public void setpublicinterviewerinfo(String userid, String name, String mobile, String email, boolean showDialog);

    public void setspacemain(String userid, String cid, boolean showDialog);

    public void setvideoresume(String userid, String videoid, boolean showDialog);

    public void showApplicantInfo(String userid, String applicantid, boolean showDialog);

    public void showApplicantList(String userid, String showid, int type, String keyword, int pagesize, String timestamp, boolean showDialog);

    public void showResumeInfo(String userid, String resumeid, boolean showDialog);

    /**
     * Returns UpImageResponse directly, so unlike the void methods the caller receives the result
     * as the return value; the trailing flag is named is rather than showDialog.
     */
    public UpImageResponse upImage(int category, String userid, String token, String path, boolean is);

    /**
     * Adds a long time argument before the flag compared with upImage, and returns UpVideoResponse
     * to the caller.
     */
    public UpVideoResponse upVideo(int category, String userid, String token, String path, long time, boolean is);

    public void updateCircle(HashMap<String, Object> circleinfo, boolean showDialog);

    public void updateJob(HashMap<String, Object> jobinfo, boolean showDialog);

    public void updateLivecover(String userid, String liveid, String coverimg, boolean showDialog);

    /**
     * sex and age are adjacent ints, so reversing them compiles without any warning.
     */
    public void updateUserInfo(String userid, String nickname, int sex, int age, String avatar, String token, boolean showDialog);

    /**
     * Ten parameters, including two adjacent ints separated only by address from each other;
     * content and address are both Strings, and the show items travel as an ArrayList alongside
     * videoUrl.
     */
    public void uploadShowInfo(String userid, String token, String title, int type, String content, String address, int category,
                               String videoUrl, ArrayList<ShowItem> list, boolean showDialog);

    // Older argument lists the old screens still call.
    public void getMsgCode(String mobile, boolean showDialog);

    /**
     * Overload of getPublishJobs without companyid; a call with one String before the flag binds
     * here.
     */
    public void getPublishJobs(String userid, boolean showDialog);

    /**
     * Three Strings before the flag select this overload over the four-String form above, and here
     * userid leads, the reverse of that form's jobid-then-userid order.
     */
    public void requestJob(String userid, String id, String jobinfoid, boolean showDialog);

    /**
     * Flat-argument counterpart to the map-based searchJob; jobtype, salary and rworkage are
     * adjacent ints, so their order must match exactly.
     */
    public void searchJob(int num, String marktime, String keyword, String city, String jobname, int jobtype, int salary,
                          int rworkage, boolean showDialog);

    /**
     * Flat-argument counterpart to the map-based searchPeople; agerange and rworkage are adjacent
     * ints, and six Strings precede them in a fixed order.
     */
    public void searchPeople(int num, String marktime, String userid, String keyword, String city, String jobname,
                             String education, int agerange, int rworkage, boolean showDialog);

    /**
     * Takes a user id followed by a second id string, the same userid-first layout used by praise
     * and getAppraise.
     */
    public void getHerohuiinfo(String userid, String id, boolean showDialog);
}
