/*
 * Checks the question-and-answer screens against a local news server. Data is seeded through HTTP
 * calls on the server's API (topics, asks, answers and praises). Screens are then built with
 * Robolectric, and their texts are read from list adapters, recycler adapters and view trees.
 * Because loading is asynchronous, most checks poll with waitUntil or let the looper settle first.
 * Helpers open screens the way the app's own callers do, host list fragments in bare activities
 * and find views by type with a depth-first search.
 */
package com.galvovex.product.question;

import static com.galvovex.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.AppStart;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.bean.QuestionTypeBean;
import com.galvovex.product.question.ui.AddTopicActivity;
import com.galvovex.product.question.ui.AnswerDetailActivity;
import com.galvovex.product.question.ui.MyQuestionTalkFragment;
import com.galvovex.product.question.ui.QuestionColumnListActivity;
import com.galvovex.product.question.ui.QuestionDetailActivity;
import com.galvovex.product.question.ui.QuestionMyAskFragment;
import com.galvovex.product.question.ui.QuestionMyFollowFragment;
import com.galvovex.product.widget.FollowButton;
import com.galvovex.reader.askbarPlus.ui.AskBarPlusQuestionDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Questions and answers: a question topic's detail with its asks and answers, asking, following, my lists. */
@RunWith(AppStart.Runner.class)
public class QuestionsTest {
    /**
     * Started for each test by AppStart.startApp and stopped in stopServer; the praise test also
     * stops it early so that a request fails.
     */
    private NewsServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AppStart.startApp(app);
        // ARouter.init runs once per process and keeps the first test's Application: this test's opens the routes
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        // The field is not public and is static, so access is opened first and the value is set
        // with a null target.
        context.setAccessible(true);
        context.set(null, app);
    }

    @After
    public void stopServer() {
        server.stop();
        // The flag is static, so it is cleared here so that the next test's startup does not find
        // it set.
        BaseApp.initialized = false;
    }

    // ---- jobs

    @Test
    public void aQuestionColumnListsItsQuestionsWhichShowTheAsksAndAnswers() throws Exception {
        // The topic's server id, used below as subjectID.
        String topic = topic("Night buses", "Ask the transport office");
        // The first ListView in the column's view tree holds the topic list.
        ListView topics = find(openColumn().getWindow().getDecorView(), ListView.class);
        waitUntil(() -> listTexts(topics).contains("Night buses"));
        // AppStart.post sends a form to the server's API. This ask comes from user 7, Ann, not
        // from the member who signs in later.
        AppStart.post("ask", "userID=7&userName=Ann&subjectID=" + topic + "&topic=Night+buses&question=" + enc("When does line 3 run?"));
        // The topic is new, so the first entry's fileId is the id of Ann's question.
        String ask = field(get("getAskList?subjectID=" + topic), "fileId");
        AppStart.post("answer", "questionID=" + ask + "&content=" + enc("From Monday, every 20 minutes."));

        // The detail is opened after the answer exists, so its recycler should bind the asker, the
        // question and the answer.
        Activity detail = openQuestion(topic);
        assertTrue(texts(detail).toString(), texts(detail).contains("Night buses"));
        assertTrue(texts(detail).contains("Ask the transport office"));
        RecyclerView rows = detail.findViewById(R.id.question_recycler);
        // rowTexts binds every adapter position, so the check does not depend on which rows are
        // laid out.
        waitUntil(() -> rowTexts(rows).contains("From Monday, every 20 minutes."));
        assertTrue(rowTexts(rows).toString(), rowTexts(rows).containsAll(List.of("Ann", "When does line 3 run?")));

        AppStart.logIn(app);
        // The fragment is hosted in a bare activity. Its list holds only the signed-in member's
        // asks, so Ann's question is absent.
        ListView mine = listOf(host(new QuestionMyAskFragment()));
        assertFalse(listTexts(mine).contains("When does line 3 run?"));   // another member's ask
        // This ask uses the signed-in member's own id, so it belongs in the member's list.
        AppStart.post("ask", "userID=" + uid() + "&subjectID=" + topic + "&topic=Night+buses&question=" + enc("And line 4?"));
        // Answers the first ask of the mode=1 listing, which the screen opened below is expected
        // to show as answered.
        AppStart.post("answer", "questionID=" + field(get("getAskList?subjectID=" + topic + "&mode=1"), "fileId") + "&content=Soon");
        // A new fragment is hosted so that the list loads again and includes the member's new ask.
        mine = listOf(host(new QuestionMyAskFragment()));
        // An effectively final copy is needed for the lambda, because mine was reassigned.
        ListView finalMine = mine;
        waitUntil(() -> listTexts(finalMine).contains("And line 4?"));
        mine.getAdapter().getView(mine.getHeaderViewsCount(), null, mine).performClick();   // past the pull-to-refresh header
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);   // ARouter starts it from its own thread
        Activity answer = AppStart.launch(next[0]);
        // Tapping the member's ask must open the answer detail screen.
        assertTrue(String.valueOf(answer), answer instanceof AnswerDetailActivity);
        // an answered question shows only its comment bar (the answer and invite bar is for unanswered ones)
        waitUntil(() -> answer.findViewById(R.id.fr_right_subscribe).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, answer.findViewById(R.id.llComment).getVisibility());
    }

    @Test
    public void aSignedInMemberAsksAQuestionWhichTheServerKeepsAndMyAsksLists() throws Exception {
        String topic = topic("Parks", "Opening hours");
        AppStart.logIn(app);
        Activity detail = openQuestion(topic);
        // The member is signed in, so the publish button opens the ask sheet instead of the login
        // screen.
        Dialog sheet = openAskSheet(detail);
        ((EditText) sheet.findViewById(R.id.comment_init_edit)).setText("  Are dogs allowed?  ");
        // The text was entered with surrounding spaces, and the next check expects the server to
        // store it trimmed.
        sheet.findViewById(R.id.comment_btn_right).performClick();
        waitUntil(() -> "提問成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored question is exactly "Are dogs allowed?", with no leading or trailing spaces.
        assertEquals("Are dogs allowed?", field(get("getAskList?subjectID=" + topic), "question"));

        ListView mine = listOf(host(new QuestionMyAskFragment()));
        waitUntil(() -> listTexts(mine).contains("Are dogs allowed?"));
        // The row shows the topic title and the unanswered status label.
        assertTrue(listTexts(mine).toString(), listTexts(mine).containsAll(List.of("Parks", "待回復")));
    }

    @Test
    public void followingAQuestionListsItInMyFollowsAndUnfollowingDropsIt() throws Exception {
        String topic = topic("Schools", "Term dates");
        AppStart.logIn(app);
        Activity detail = openQuestion(topic);
        FollowButton follow = detail.findViewById(R.id.question_follow);
        follow.performClick();
        // The follow request is asynchronous, so the state is polled: 2 after following and 0
        // after unfollowing.
        waitUntil(() -> follow.getState() == 2);
        ListView follows = listOf(host(new QuestionMyFollowFragment()));
        waitUntil(() -> listTexts(follows).contains("Schools"));
        // A freshly opened detail reads the follow count from the server, which is one follower
        // here.
        assertEquals("--1關注--", ((TextView) openQuestion(topic).findViewById(R.id.follow_count)).getText().toString());

        follow.performClick();
        waitUntil(() -> follow.getState() == 0);
        ListView after = listOf(host(new QuestionMyFollowFragment()));
        // Absence cannot be polled for, so the list gets 20 settles to load before the check that
        // the topic is gone.
        AppStart.settle(20);
        assertFalse(listTexts(after).toString(), listTexts(after).contains("Schools"));
        // A fresh detail also shows state 0, so the unfollow reached the server.
        assertEquals(0, openQuestion(topic).<FollowButton>findViewById(R.id.question_follow).getState());
    }

    @Test
    public void aTopicTheMemberStartsFromTheQuestionColumnsShowsInMyTalks() throws Exception {
        AppStart.logIn(app);
        // The column's add button opens the add-topic screen.
        openColumn().findViewById(R.id.add_btn).performClick();
        Activity add = AppStart.launch(AppStart.waitForNextScreen(app));
        assertTrue(String.valueOf(add), add instanceof AddTopicActivity);
        ((EditText) add.findViewById(R.id.add_topic_title)).setText("Library hours");
        add.findViewById(R.id.add_topic_submit).performClick();
        // The screen finishing is the sign that the topic was submitted.
        waitUntil(add::isFinishing);

        // My talks lists the topics the member started.
        ListView talks = listOf(host(new MyQuestionTalkFragment()));
        waitUntil(() -> listTexts(talks).contains("Library hours"));
    }

    @Test
    public void anAskBarQuestionShowsItsAnswerAndItsCommentBarPostsAComment() throws Exception {
        // An ask-bar is seeded like any other topic, and its question gets an answer with a named
        // answerer.
        String askBar = topic("Harbour", "Ask the harbour office");
        AppStart.post("ask", "userID=7&userName=Ann&subjectID=" + askBar + "&topic=Harbour&question=" + enc("When does the ferry run?"));
        String question = field(get("getAskList?subjectID=" + askBar), "fileId");
        AppStart.post("answer", "questionID=" + question + "&userName=" + enc("Harbour Office") + "&content=" + enc("Every half hour."));
        AppStart.logIn(app);

        Activity detail = openAskBarQuestion(question);
        ListView rows = detail.findViewById(R.id.lv_askbar_question_comment);
        waitUntil(() -> listTexts(rows).contains("Every half hour."));
        // The comment list shows the asker, the question, the answerer's name and the answer text.
        assertTrue(listTexts(rows).toString(), listTexts(rows).containsAll(List.of("Ann", "When does the ferry run?", "Harbour Office")));
        // The title comes from the askbar_title extra set by openAskBarQuestion.
        assertEquals("Harbour", ((TextView) detail.findViewById(R.id.tv_askbar_plus_title)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.edt_askbar_plus_input_comment).getVisibility());

        detail.findViewById(R.id.edt_askbar_plus_input_comment).performClick();   // the comment bar opens the comment sheet
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The sheet's first EditText and first Button, in depth-first order, are taken as its
        // input and its send button.
        find(sheet, EditText.class).setText("Thanks, that helps.");
        find(sheet, android.widget.Button.class).performClick();
        // The comment is confirmed by the comment_sent toast, and a freshly opened screen must
        // then list it.
        waitUntil(() -> app.getString(com.galvovex.reader.R.string.comment_sent).equals(ShadowToast.getTextOfLatestToast()));
        ListView again = openAskBarQuestion(question).findViewById(R.id.lv_askbar_question_comment);
        waitUntil(() -> listTexts(again).contains("Thanks, that helps."));
    }

    // ---- rules and error paths

    @Test
    public void anAskBarQuestionShowsItsPraisesAndAPraiseThatCannotReachTheServerSaysItFailed() throws Exception {
        String askBar = topic("Harbour", "Ask the harbour office");
        AppStart.post("ask", "userID=7&userName=Ann&subjectID=" + askBar + "&topic=Harbour&question=" + enc("Is the pier open?"));
        String question = field(get("getAskList?subjectID=" + askBar), "fileId");
        // The API replies with the plain string true, and the screen should then open with a count
        // of 1.
        assertEquals("true", get("questionpraise?id=" + question + "&type=1"));  // another reader's praise
        Activity detail = openAskBarQuestion(question);
        assertEquals("1", ((TextView) detail.findViewById(com.galvovex.reader.R.id.tv_askbar_plus_answer_great_count)).getText().toString());
        // With the server stopped, the praise request cannot connect, and the screen must show the
        // base_operator_fail toast.
        server.stop();
        detail.findViewById(com.galvovex.reader.R.id.ll_askbar_plus_answer_great).performClick();
        waitUntil(() -> app.getString(com.galvovex.reader.R.string.base_operator_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aClosedQuestionColumnStopsListeningForRefreshes() throws Exception {
        topic("Ferries", "");
        ActivityController<QuestionColumnListActivity> column = columnScreen();
        ListView topics = find(column.get().getWindow().getDecorView(), ListView.class);
        waitUntil(() -> listTexts(topics).contains("Ferries"));
        // Headers make the ListView wrap its adapter in a HeaderViewListAdapter; the wrapped row
        // adapter is the object registered with EventBus.
        Object rows = ((HeaderViewListAdapter) topics.getAdapter()).getWrappedAdapter();
        assertTrue(EventBus.getDefault().isRegistered(rows));
        // Driving the lifecycle through destroy must unregister that adapter from the default bus.
        column.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(rows));
    }

    @Test
    public void anEmptyQuestionIsRefusedAndSignedOutAskingOpensTheLogin() throws Exception {
        String topic = topic("Roads", "");
        Activity detail = openQuestion(topic);
        // Signed out, the publish button starts the login screen rather than opening the sheet.
        detail.findViewById(R.id.img_btn_comment_publish).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().endsWith("NewLoginActivity"));

        AppStart.logIn(app);
        Dialog sheet = openAskSheet(detail);
        ((EditText) sheet.findViewById(R.id.comment_init_edit)).setText("   ");
        // Whitespace alone counts as empty and is refused with a toast.
        sheet.findViewById(R.id.comment_btn_right).performClick();
        assertEquals("不能发表空评论!", ShadowToast.getTextOfLatestToast());
        // The settle gives any request time to run; the server's ask list for the topic must still
        // be empty afterwards.
        AppStart.settle(5);
        assertTrue(get("getAskList?subjectID=" + topic), get("getAskList?subjectID=" + topic).contains("\"list\":[]"));
    }

    // ---- helpers

    /** A question topic of the Transport category on the server, as the add-topic screen sends it; its id. */
    private static String topic(String title, String content) throws Exception {
        // The server answers with the plain string true when the topic is stored.
        assertEquals("true", get("ask?group=Transport&title=" + enc(title) + "&content=" + enc(content)));
        // The reply carries no id, so getQaList is scanned for the first entry with this title and
        // its fileId is returned; no match fails the test.
        for (JsonElement e : JsonParser.parseString(get("getQaList")).getAsJsonObject().getAsJsonArray("list")) {
            if (title.equals(e.getAsJsonObject().get("title").getAsString())) return e.getAsJsonObject().get("fileId").getAsString();
        }
        throw new AssertionError("no topic " + title);
    }

    /** The Transport question column, as the question list's category strip opens it. */
    private static Activity openColumn() {
        return columnScreen().get();
    }

    private static ActivityController<QuestionColumnListActivity> columnScreen() {
        // The column reads its category from a QuestionTypeBean in the type extra; Transport
        // matches the group that topic() stores under.
        QuestionTypeBean type = new QuestionTypeBean();
        type.setCatName("Transport");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionColumnListActivity.class).putExtra("type", type);
        // setup runs create, start and resume. The controller is returned so that a test can drive
        // pause, stop and destroy.
        return Robolectric.buildActivity(QuestionColumnListActivity.class, intent).setup();
    }

    /** The question detail as its callers open it (QuestionDetailActivity.start with the topic from getQaList). */
    private Activity openQuestion(String topic) throws Exception {
        for (JsonElement e : JsonParser.parseString(get("getQaList")).getAsJsonObject().getAsJsonArray("list")) {
            // Each entry becomes the bean the detail screen takes. fileId is compared as a string,
            // so the id matches whatever its JSON type.
            QuestionListBean bean = new Gson().fromJson(e, QuestionListBean.class);
            if (topic.equals("" + bean.getFileId())) {
                // start is called from a throwaway activity. The intent it starts is then taken
                // and launched, followed by five settles for loading.
                QuestionDetailActivity.start(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), bean);
                Activity detail = AppStart.launch(AppStart.waitForNextScreen(app));
                AppStart.settle(5);
                return detail;
            }
        }
        throw new AssertionError("no topic " + topic);
    }

    /** The ask-bar question screen, with the extras its code reads (no screen of the project opens it). */
    private static Activity openAskBarQuestion(String question) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskBarPlusQuestionDetailActivity.class)
                .putExtra("askbar_title", "Harbour").putExtra("askbar_question_qid", question);
        Activity detail = AppStart.launch(intent);
        AppStart.settle(5);
        return detail;
    }

    private static Dialog openAskSheet(Activity detail) {
        // Clicking publish must open a dialog. Only signed-in members get the sheet; signed out,
        // the click starts the login screen instead.
        detail.findViewById(R.id.img_btn_comment_publish).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // A null or hidden dialog means no sheet opened.
        assertTrue(sheet != null && sheet.isShowing());
        return sheet;
    }

    private static Fragment host(Fragment fragment) throws InterruptedException {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view exists when this returns; the
        // settle then lets its data load.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppStart.settle(5);
        return fragment;
    }

    private static ListView listOf(Fragment fragment) {
        // The fragment's view must already exist, which host ensures.
        return find(fragment.getView(), ListView.class);
    }

    /**
     * Depth-first and pre-order: the root itself is checked first, then each child's subtree in
     * order. The first match wins, and null means none was found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String uid() {
        // Needs a signed-in account, which AppStart.logIn provides.
        return ReaderApplication.getInstance().getAccount().getMember().getUserid();
    }

    private static List<String> texts(Activity activity) {
        return AppStart.visibleTexts(activity.getWindow().getDecorView());
    }

    private static List<String> rowTexts(RecyclerView rows) {
        List<String> texts = new ArrayList<>();
        // A new holder is bound for every position instead of reading attached children, so rows
        // that are not laid out also count, and a null adapter gives an empty list. With three
        // items, three holders are made and bound.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(i));
            rows.getAdapter().bindViewHolder(holder, i);
            texts.addAll(AppStart.visibleTexts(holder.itemView));
        }
        return texts;
    }

    private static List<String> listTexts(ListView list) {
        List<String> texts = new ArrayList<>();
        // getView with no recycled view builds each row fresh, including header rows when the
        // adapter is wrapped.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts.addAll(AppStart.visibleTexts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    /** The field of the first entry of a {"list": [...]} reply. */
    private static String field(String reply, String name) {
        // An empty list fails at get(0). The value is read as a string whatever its JSON type.
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get(name).getAsString();
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    private static String get(String path) throws Exception {
        // Reads the whole reply body from the local server's API as UTF-8; try-with-resources
        // closes the stream even when reading fails.
        try (InputStream in = new URL("http://127.0.0.1:8089/api/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
