/*
 * Wraps each server endpoint the app uses in a static method that builds a RequestParams form,
 * posts it through AquaServiceClient.post under an endpoint name, and passes the JSON reply to the
 * screen that asked for it. Every form carries API_KEY as api_key, plus the fields of that call.
 * The screen passed in is captured by an anonymous JsonHttpResponseHandler and called back through
 * one method per request kind. In every method except registerDevice, a failure sends
 * errorResponse to that same callback, so a screen has to tell success from failure by the JSON it
 * gets or by a null. Each public method returns ReturnTypes.SUCCESS as soon as post returns, so
 * the return value never reflects how the request ended.
 */
package com.renvolor.aatproject.service;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.renvolor.aatproject.AllConferencesFragment;
import com.renvolor.aatproject.AllLocationsActivity;
import com.renvolor.aatproject.CalendarFragment;
import com.renvolor.aatproject.ConferenceDetailsActivity;
import com.renvolor.aatproject.GalleryActivity;
import com.renvolor.aatproject.MyConferencesFragment;
import com.renvolor.aatproject.NewsFeedFragment;
import com.renvolor.aatproject.PresenterDetails;
import com.renvolor.aatproject.PresenterFragmnent;
import com.renvolor.aatproject.SignInActivity;
import com.renvolor.aatproject.SignUpActivity;
import com.renvolor.aatproject.SponsorsActivity;
import com.renvolor.aatproject.UpdateProfileActivity;
import com.renvolor.aatproject.UserMaterialsActivity;
import com.renvolor.aatproject.UserPostActivity;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class AquaWebService {

    /**
     * Each request builder puts this value under api_key, so changing it changes the key sent to
     * every endpoint at once.
     */
    private static final String API_KEY ="YOUR_API_KEY";

    /**
     * Posts the sign-up form to the registration endpoint. The result reaches the activity only
     * through didReceiveSignUpDetails, which gets the reply on success and errorResponse on
     * failure.
     */
    public static ReturnTypes signUserUp(final SignUpActivity context,String firstName,String lastName,String password ,String email,
                                         String refNo,String phoneNo){

        // The form is built before the handler exists, so the fields sent are fixed at call time;
        // later changes to the arguments in the activity do not reach this request.
        RequestParams params  = getSignUpParams(context,firstName,lastName,password,email,refNo,phoneNo);
        // The handler is an anonymous class, so it holds the final context reference until the
        // request ends and one of its callbacks runs.
        AquaServiceClient.post("registration",params,new JsonHttpResponseHandler()
        {

            // Only this JSONObject overload is overridden for success, so only a reply whose body
            // is a JSON object reaches the activity on this path.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // called when response HTTP status is "200 OK"
                Log.e("sign up details", response.toString());
                // The activity gets the whole parsed reply and must read any status or message
                // fields from it itself.
                context.didReceiveSignUpDetails(response);
            }

            // As with the other calls here, a failed sign-up hands errorResponse, which may be
            // null, to didReceiveSignUpDetails, so the activity hears of the failure too.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject errorResponse) {
                Log.e("statusCode ",""+statusCode);
                // Concatenating the Header array with a string gives the array's type and hash
                // code, not the header names and values.
                Log.e("headers ",""+headers);
                Log.e("Throwable ",""+throwable);
                Log.e("errorResponse ",""+errorResponse);
                context.didReceiveSignUpDetails(errorResponse);
                // The superclass call runs only after the activity has been told, so whatever the
                // base handler does with a failure comes after the screen update.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });

        // This line runs right after post returns, before either callback has run, so callers
        // cannot use SUCCESS to mean the account was created.
        return ReturnTypes.SUCCESS;
    }

    /**
     * Builds a seven-field form: api_key, email, first_name, last_name, phone_no, password and
     * ref_no. For example, a call with all six user strings set sends those six values plus the
     * key.
     */
    private static RequestParams getSignUpParams(SignUpActivity context,String firstName,String lastName,String password,String email,
                                                 String refNo,String phoneNo){
        RequestParams params = new RequestParams();
        params.put("api_key",API_KEY);
        params.put("email",email);
        params.put("first_name",firstName);
        params.put("last_name",lastName);
        params.put("phone_no",phoneNo);
        params.put("password",password);
        params.put("ref_no",refNo);

        return params;
    }

    /**
     * Posts the credentials to the login endpoint. The result arrives in didReceiveSignInDetails,
     * which on failure gets errorResponse; that may be null, so the activity has to handle a null
     * argument.
     */
    public static ReturnTypes logUserIn(final SignInActivity context,String email,String password,String deviceId){
        RequestParams params  = getSignInParams(context,email,password,deviceId);
        AquaServiceClient.post("login",params,new JsonHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // called when response HTTP status is "200 OK"
                Log.e("SIGN_IN details", response.toString());
                // The sign-in reply is logged in full at error level before the activity sees it.
                context.didReceiveSignInDetails(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject errorResponse) {
                Log.e("statusCode ",""+statusCode);
                Log.e("headers ",""+headers);
                Log.e("Throwable ",""+throwable);
                Log.e("errorResponse ",""+errorResponse);
                // Failure and success both go to didReceiveSignInDetails, so the activity cannot
                // tell them apart by which method was called.
                context.didReceiveSignInDetails(errorResponse);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });

        return ReturnTypes.SUCCESS;
    }
    /**
     * Builds a five-field form: api_key, email, password, os and device_id. The deviceId argument
     * is sent as device_id.
     */
    private static RequestParams getSignInParams(SignInActivity context,String email,String password,String deviceId){
        RequestParams params = new RequestParams();
        params.put("api_key",API_KEY);
        params.put("email",email);
        params.put("password",password);
        // The os field is always the fixed string "A" for login, while registerDevice lets its
        // caller choose the os value.
        params.put("os","A");
        params.put("device_id",deviceId);
        return params;
    }

    /**
     * Asks get_conferences for the range from fromDate to toDate and sends the reply to the
     * calendar fragment's didReceiveConferenceDetails. Java picks this overload or another one by
     * the compile-time type of the first argument.
     */
    public static ReturnTypes getConferences(final CalendarFragment calendarFragment, String fromDate, String toDate){
        RequestParams params = getConferencesParams(fromDate,toDate);
        AquaServiceClient.post("get_conferences", params, new JsonHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // called when response HTTP status is "200 OK"
                calendarFragment.didReceiveConferenceDetails(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject errorResponse) {
                Log.e("statusCode ",""+statusCode);
                Log.e("headers ",""+headers);
                Log.e("Throwable ",""+throwable);
                Log.e("errorResponse ",""+errorResponse);
                // On failure the fragment gets errorResponse through the same method it uses for
                // success, so it must check for null or for error content.
                calendarFragment.didReceiveConferenceDetails(errorResponse);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });

        // Returned before the conference list arrives, so the fragment must wait for
        // didReceiveConferenceDetails instead of acting on this value.
        return ReturnTypes.SUCCESS;
    }
    /**
     * Same request as the CalendarFragment overload, but it reports to AllConferencesFragment.
     */
    public static ReturnTypes getConferences(final AllConferencesFragment allConferencesFragment, String fromDate, String toDate){
        // The form comes from the same builder used by the calendar and locations overloads, so
        // all three send the same fields for the same dates.
        RequestParams params = getConferencesParams(fromDate,toDate);
        AquaServiceClient.post("get_conferences", params, new JsonHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // called when response HTTP status is "200 OK"
                allConferencesFragment.didReceiveConferenceDetails(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject errorResponse) {
                Log.e("statusCode ",""+statusCode);
                Log.e("headers ",""+headers);
                Log.e("Throwable ",""+throwable);
                Log.e("errorResponse ",""+errorResponse);
                allConferencesFragment.didReceiveConferenceDetails(errorResponse);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });

        return ReturnTypes.SUCCESS;
    }
    /**
     * Shared by three getConferences overloads. It passes fromDate and toDate through unchanged,
     * with no format check, so the server gets exactly the strings the caller built.
     */
    private static RequestParams getConferencesParams(String fromDate,String toDate){
        RequestParams params = new RequestParams();
        params.put("api_key",API_KEY);
        params.put("from_date",fromDate);
        params.put("to_date",toDate);
        return params;
    }
    /**
     * Fetches banners from get_main_banners for the calendar fragment and delivers them to
     * didReceiveBannerDetails. On failure that method gets errorResponse.
     */
    public static ReturnTypes getAds(final CalendarFragment calendarFragment){
        RequestParams params = getMainBannersParams(calendarFragment);
        AquaServiceClient.post("get_main_banners", params, new JsonHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // called when response HTTP status is "200 OK"
                calendarFragment.didReceiveBannerDetails(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject errorResponse) {
                Log.e("statusCode ",""+statusCode);
                Log.e("headers ",""+headers);
                Log.e("Throwable ",""+throwable);
                Log.e("errorResponse ",""+errorResponse);
                calendarFragment.didReceiveBannerDetails(errorResponse);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });

        return ReturnTypes.SUCCESS;
    }
    /**
     * Sends only api_key. This overload and the AllConferencesFragment one build the same form,
     * and the compiler picks between them by the argument's static type.
     */
    private static RequestParams getMainBannersParams(CalendarFragment context){
        RequestParams params = new RequestParams();
        params.put("api_key",API_KEY);
        return params;
    }
    /**
     * Same banner request as the calendar overload, but replies and failures go to the
     * all-conferences fragment's didReceiveBannerDetails.
     */
    public static ReturnTypes getAds(final AllConferencesFragment allConferencesFragment){
        RequestParams params = getMainBannersParams(allConferencesFragment);
        AquaServiceClient.post("get_main_banners", params, new JsonHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // called when response HTTP status is "200 OK"
                allConferencesFragment.didReceiveBannerDetails(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject errorResponse) {
                Log.e("statusCode ",""+statusCode);
                Log.e("headers ",""+headers);
                Log.e("Throwable ",""+throwable);
                Log.e("errorResponse ",""+errorResponse);
                // On failure the fragment gets errorResponse, which may be null, through its
                // normal banner callback.
                allConferencesFragment.didReceiveBannerDetails(errorResponse);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });

        return ReturnTypes.SUCCESS;
    }
    private static RequestParams getMainBannersParams(AllConferencesFragment context){
        RequestParams params = new RequestParams();
        params.put("api_key",API_KEY);
        return params;
    }
    /**
     * Links a user to a conference through add_user_conference. The result goes to
     * didReceiveAddConference, which is separate from the other two ConferenceDetailsActivity
     * callbacks, so the activity can tell this reply apart from the detail and question replies.
     */
    public static ReturnTypes addMyConference(final ConferenceDetailsActivity conferenceDetailsActivity, String userId, String conferenceId, String referenceNo){
        RequestParams params = getAddConferenceParams(conferenceDetailsActivity,userId,conferenceId,referenceNo);
        AquaServiceClient.post("add_user_conference", params, new JsonHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // called when response HTTP status is "200 OK"
                conferenceDetailsActivity.didReceiveAddConference(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject errorResponse) {
                Log.e("statusCode ",""+statusCode);
                Log.e("headers ",""+headers);
                Log.e("Throwable ",""+throwable);
                Log.e("errorResponse ",""+errorResponse);
                conferenceDetailsActivity.didReceiveAddConference(errorResponse);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });

        return ReturnTypes.SUCCESS;
    }
    /**
     * The reference number goes out as reference_no here, while sign-up and profile update send
     * theirs as ref_no. A maintainer renaming fields must keep each key as the endpoint expects.
     */
    private static RequestParams getAddConferenceParams(ConferenceDetailsActivity context,String userId,String conferenceId,String refNo){
        RequestParams params = new RequestParams();
        params.put("api_key",API_KEY);
        params.put("user_id",userId);
        params.put("conference_id",conferenceId);
        params.put("reference_no",refNo);

        return params;
    }
    /**
     * Shares the getConferences name but sends userId to get_user_conferences instead of a date
     * range, and reports to didReceiveMyConference. The MyConferencesFragment parameter type is
     * what makes Java choose it.
     */
    public static ReturnTypes getConferences(final MyConferencesFragment myConferencesFragment, String userId){
        RequestParams params = getMyConferecneParams(myConferencesFragment,userId);
        AquaServiceClient.post("get_user_conferences", params, new JsonHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // called when response HTTP status is "200 OK"
                myConferencesFragment.didReceiveMyConference(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject errorResponse) {
                Log.e("statusCode ",""+statusCode);
                Log.e("headers ",""+headers);
                Log.e("Throwable ",""+throwable);
                Log.e("errorResponse ",""+errorResponse);
                // A failed lookup reaches the fragment as errorResponse through
                // didReceiveMyConference, the same method as a successful list.
                myConferencesFragment.didReceiveMyConference(errorResponse);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });

        return ReturnTypes.SUCCESS;
    }
    /**
     * Builds a two-field form: api_key and user_id.
     */
    private static RequestParams getMyConferecneParams(MyConferencesFragment context,String userId){
        RequestParams params = new RequestParams();
        params.put("api_key",API_KEY);
        params.put("user_id",userId);
        return params;
    }
    /**
     * Requests the presenter list from get_presenters for the given user and sends the reply or
     * the error body to didReceivePresenters.
     */
    public static ReturnTypes getPresenters(final PresenterFragmnent presenterFragmnent, String userId){
        RequestParams params = getPresentersParams(presenterFragmnent,userId);
        AquaServiceClient.post("get_presenters", params, new JsonHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // called when response HTTP status is "200 OK"
                presenterFragmnent.didReceivePresenters(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject errorResponse) {
                Log.e("statusCode ",""+statusCode);
                Log.e("headers ",""+headers);
                Log.e("Throwable ",""+throwable);
                Log.e("errorResponse ",""+errorResponse);
                presenterFragmnent.didReceivePresenters(errorResponse);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });

        return ReturnTypes.SUCCESS;
    }
    private static RequestParams getPresentersParams(PresenterFragmnent context,String userId){
        RequestParams params = new RequestParams();
        params.put("api_key",API_KEY);
        params.put("user_id",userId);
        return params;
    }
    /**
     * Fetches one presenter: resId goes to get_presenter as presenter_id. Success and failure both
     * end in didReceivePresenter.
     */
    public static ReturnTypes getPresenterDetails(final PresenterDetails context, String resId){
        RequestParams params = getPresenterParams(context,resId);
        AquaServiceClient.post("get_presenter", params, new JsonHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // called when response HTTP status is "200 OK"
                context.didReceivePresenter(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject errorResponse) {
                Log.e("statusCode ",""+statusCode);
                Log.e("headers ",""+headers);
                Log.e("Throwable ",""+throwable);
                Log.e("errorResponse ",""+errorResponse);
                context.didReceivePresenter(errorResponse);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });

        return ReturnTypes.SUCCESS;
    }
    /**
     * Builds a two-field form: api_key plus presenter_id taken from resId.
     */
    private static RequestParams getPresenterParams(PresenterDetails context,String resId){
        RequestParams params = new RequestParams();
        params.put("api_key",API_KEY);
        params.put("presenter_id",resId);
        return params;
    }
    /**
     * Fetches one conference: resId goes to get_conference as conference_id. The reply reaches
     * didReceiveConference, one of three separate result methods this class calls on
     * ConferenceDetailsActivity.
     */
    public static ReturnTypes getConferenceDetails(final ConferenceDetailsActivity context,String resId){
        RequestParams params = getConferenceParams(context,resId);
        AquaServiceClient.post("get_conference", params, new JsonHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // called when response HTTP status is "200 OK"
                context.didReceiveConference(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject errorResponse) {
                Log.e("statusCode ",""+statusCode);
                Log.e("headers ",""+headers);
                Log.e("Throwable ",""+throwable);
                Log.e("errorResponse ",""+errorResponse);
                context.didReceiveConference(errorResponse);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });

        return ReturnTypes.SUCCESS;
    }
    /**
     * Builds a two-field form; the same resId is sent under conference_id.
     */
    private static RequestParams getConferenceParams(ConferenceDetailsActivity context,String resId){
        RequestParams params = new RequestParams();
        params.put("api_key",API_KEY);
        params.put("conference_id",resId);
        return params;
    }
    /**
     * Submits the text in meesage as a question to add_conference_question for user uId and
     * conference cId. The outcome arrives in didReceiveMessageResult.
     */
    public static ReturnTypes sendMessage(final ConferenceDetailsActivity conferenceDetailsActivity,String uId,String cId,String meesage){
        RequestParams params = getSubmitMessageParams(uId,cId,meesage);
        AquaServiceClient.post("add_conference_question", params, new JsonHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // called when response HTTP status is "200 OK"
                conferenceDetailsActivity.didReceiveMessageResult(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject errorResponse) {
                Log.e("statusCode ",""+statusCode);
                Log.e("headers ",""+headers);
                Log.e("Throwable ",""+throwable);
                Log.e("errorResponse ",""+errorResponse);
                conferenceDetailsActivity.didReceiveMessageResult(errorResponse);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });

        return ReturnTypes.SUCCESS;
    }
    /**
     * Builds a four-field form. Fields are keyed by name, so the order of the put calls does not
     * matter; meesage is sent under the key question.
     */
    private static RequestParams getSubmitMessageParams(String uId,String cId,String meesage){
        RequestParams params = new RequestParams();
        params.put("api_key",API_KEY);
        params.put("conference_id",cId);
        params.put("user_id",uId);
        params.put("question",meesage);
        return params;
    }

    /**
     * Loads the feedback posts for conference cId from get_conference_feedbacks and delivers the
     * reply, or the error body, to didReceiveUserPosts.
     */
    public static ReturnTypes getUserPosts(final UserPostActivity context,String cId){
        RequestParams params = getUserPostsParams(cId);
        AquaServiceClient.post("get_conference_feedbacks", params, new JsonHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // called when response HTTP status is "200 OK"
                context.didReceiveUserPosts(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject errorResponse) {
                Log.e("statusCode ",""+statusCode);
                Log.e("headers ",""+headers);
                Log.e("Throwable ",""+throwable);
                Log.e("errorResponse ",""+errorResponse);
                context.didReceiveUserPosts(errorResponse);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });

        return ReturnTypes.SUCCESS;
    }
    /**
     * Builds a two-field form: api_key and conference_id.
     */
    private static RequestParams getUserPostsParams(String cId){
        RequestParams params = new RequestParams();
        params.put("api_key",API_KEY);
        params.put("conference_id",cId);
        return params;
    }
    /**
     * Posts new feedback to add_conference_feedback. The result goes to didReceiveMessageResult
     * rather than didReceiveUserPosts, so the activity sees the posting result apart from the list
     * load.
     */
    public static ReturnTypes addPost(final UserPostActivity context,String uId,String cId,String post){
        RequestParams params = getaddPostParams(uId,cId,post);
        AquaServiceClient.post("add_conference_feedback", params, new JsonHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // called when response HTTP status is "200 OK"
                context.didReceiveMessageResult(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject errorResponse) {
                Log.e("statusCode ",""+statusCode);
                Log.e("headers ",""+headers);
                Log.e("Throwable ",""+throwable);
                Log.e("errorResponse ",""+errorResponse);
                context.didReceiveMessageResult(errorResponse);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });

        return ReturnTypes.SUCCESS;
    }
    /**
     * Builds a four-field form; post is sent under the key feedback, while sendMessage uses
     * question for its text.
     */
    private static RequestParams getaddPostParams(String uId,String cId,String post){
        RequestParams params = new RequestParams();
        params.put("api_key",API_KEY);
        params.put("conference_id",cId);
        params.put("user_id",uId);
        params.put("feedback",post);
        return params;
    }

    /**
     * Loads media files for conference cId from get_conference_media_files. Replies and failures
     * both reach didReceiveConferenceMaterials.
     */
    public static ReturnTypes getConferenceMaterials(final UserMaterialsActivity context,String cId){
        RequestParams params = getConferenceMaterialsParams(cId);
        AquaServiceClient.post("get_conference_media_files", params, new JsonHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // called when response HTTP status is "200 OK"
                context.didReceiveConferenceMaterials(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject errorResponse) {
                Log.e("statusCode ",""+statusCode);
                Log.e("headers ",""+headers);
                Log.e("Throwable ",""+throwable);
                Log.e("errorResponse ",""+errorResponse);
                context.didReceiveConferenceMaterials(errorResponse);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });

        return ReturnTypes.SUCCESS;
    }
    /**
     * Builds a two-field form: api_key and conference_id.
     */
    private static RequestParams getConferenceMaterialsParams(String cId){
        RequestParams params = new RequestParams();
        params.put("api_key",API_KEY);
        params.put("conference_id",cId);
        return params;
    }

    /**
     * Fetches the news feed from get_news_feeds and passes the reply, or errorResponse on failure,
     * to didReceiveNews.
     */
    public static ReturnTypes getNews(final NewsFeedFragment newsFeedFragment){
        RequestParams params = getNewsFeedsParams(newsFeedFragment);
        AquaServiceClient.post("get_news_feeds", params, new JsonHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // called when response HTTP status is "200 OK"
                newsFeedFragment.didReceiveNews(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject errorResponse) {
                Log.e("statusCode ",""+statusCode);
                Log.e("headers ",""+headers);
                Log.e("Throwable ",""+throwable);
                Log.e("errorResponse ",""+errorResponse);
                newsFeedFragment.didReceiveNews(errorResponse);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });

        return ReturnTypes.SUCCESS;
    }
    /**
     * Sends only api_key, so the feed the server returns does not depend on the user or on any
     * argument.
     */
    private static RequestParams getNewsFeedsParams(NewsFeedFragment context){
        RequestParams params = new RequestParams();
        params.put("api_key",API_KEY);
        return params;
    }
    /**
     * Same date-range request as the calendar and all-conferences overloads, but the reply goes to
     * AllLocationsActivity's didReceiveConferenceDetails.
     */
    public static ReturnTypes getConferences(final AllLocationsActivity context, String fromDate, String toDate){
        RequestParams params = getConferencesParams(fromDate,toDate);
        AquaServiceClient.post("get_conferences", params, new JsonHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // called when response HTTP status is "200 OK"
                context.didReceiveConferenceDetails(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject errorResponse) {
                Log.e("statusCode ",""+statusCode);
                Log.e("headers ",""+headers);
                Log.e("Throwable ",""+throwable);
                Log.e("errorResponse ",""+errorResponse);
                // As in the other conference overloads, a failure sends errorResponse to the same
                // callback that handles success.
                context.didReceiveConferenceDetails(errorResponse);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });

        return ReturnTypes.SUCCESS;
    }

    /**
     * Sends a profile change to profile_update and reports through didReceiveUpdateDetails. The
     * user is identified by userId, and neither email nor password is part of this form.
     */
    public static ReturnTypes updateUser(final UpdateProfileActivity context,String userId,String fName,String lName,String refNo,String phone){
        RequestParams params = getUpdateProfileParams(userId,fName,lName,refNo,phone);
        AquaServiceClient.post("profile_update", params, new JsonHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // called when response HTTP status is "200 OK"
                context.didReceiveUpdateDetails(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject errorResponse) {
                Log.e("statusCode ",""+statusCode);
                Log.e("headers ",""+headers);
                Log.e("Throwable ",""+throwable);
                Log.e("errorResponse ",""+errorResponse);
                context.didReceiveUpdateDetails(errorResponse);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });

        // Returned before the server has answered, so the profile screen must wait for
        // didReceiveUpdateDetails to know whether the change was saved.
        return ReturnTypes.SUCCESS;

    }
    /**
     * Builds a six-field form: api_key, user_id, first_name, last_name, phone_no and ref_no. It
     * mirrors sign-up's fields, with user_id in place of email and password.
     */
    private static RequestParams getUpdateProfileParams(String userId,String fName,String lName,String refNo,String phone){
        RequestParams params = new RequestParams();
        params.put("api_key",API_KEY);
        params.put("user_id",userId);
        params.put("first_name",fName);
        params.put("last_name",lName);
        params.put("phone_no",phone);
        params.put("ref_no",refNo);
        return params;

    }

    /**
     * Reports a device id for a user to refresh_device_id. The context argument reaches only the
     * builder, and nothing is called back on it, so no screen hears the result.
     */
    public static ReturnTypes registerDevice(final Context context, String rId, String os,String uId){
        RequestParams params = getDevRegistrationParams(context,rId,os,uId);
        AquaServiceClient.post("refresh_device_id", params, new JsonHttpResponseHandler()
        {

            // The only callback overridden here is this success one, which just logs the reply.
            // Failures go to the base handler and are not passed to any caller.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // called when response HTTP status is "200 OK"
                Log.e("",""+response);
            }

        });

        // Returned right after the post is queued, so callers have no signal here that
        // registration worked.
        return ReturnTypes.SUCCESS;
    }

    /**
     * Builds a four-field form: rId is sent as device_id, userID as user_id and os as given, plus
     * api_key.
     */
    private static RequestParams getDevRegistrationParams(Context context,String rId,String os,String userID){
        RequestParams params = new RequestParams();
        params.put("api_key",API_KEY);
        params.put("user_id",userID);
        params.put("os",os);
        params.put("device_id",rId);
        return params;
    }


    /**
     * Fetches the sponsor list from get_sponsors and sends the reply or errorResponse to
     * didReceiveSponsorDetails.
     */
    public static ReturnTypes getSponsors(final SponsorsActivity context){
        RequestParams params = getSponsorsParams(context);
        AquaServiceClient.post("get_sponsors", params, new JsonHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // called when response HTTP status is "200 OK"
                context.didReceiveSponsorDetails(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject errorResponse) {
                Log.e("statusCode ",""+statusCode);
                Log.e("headers ",""+headers);
                Log.e("Throwable ",""+throwable);
                Log.e("errorResponse ",""+errorResponse);
                context.didReceiveSponsorDetails(errorResponse);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });

        return ReturnTypes.SUCCESS;
    }

    /**
     * Builds a one-field form holding only api_key.
     */
    private static RequestParams getSponsorsParams(SponsorsActivity context){
        RequestParams params = new RequestParams();
        params.put("api_key",API_KEY);
        return params;
    }
    /**
     * Fetches the image gallery. The request carries only the api key.
     */
    public static ReturnTypes getGallery(final GalleryActivity context){
        RequestParams params = getGalleryParams(context);
        // Posts to get_image_gallery. Success and failure both go to didReceiveGalleryDetails, and
        // on failure its argument may be null.
        AquaServiceClient.post("get_image_gallery", params, new JsonHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // called when response HTTP status is "200 OK"
                context.didReceiveGalleryDetails(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject errorResponse) {
                Log.e("statusCode ",""+statusCode);
                Log.e("headers ",""+headers);
                Log.e("Throwable ",""+throwable);
                Log.e("errorResponse ",""+errorResponse);
                context.didReceiveGalleryDetails(errorResponse);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });

        return ReturnTypes.SUCCESS;
    }
    /**
     * Same content as the sponsor builder.
     */
    private static RequestParams getGalleryParams(GalleryActivity context){
        RequestParams params = new RequestParams();
        params.put("api_key",API_KEY);
        return params;
    }
}
