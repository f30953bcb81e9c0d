/*
 * Shows the app's terms of use and privacy policy as a fixed, non-refreshing vertical list of
 * titled sections. The text is hard-coded in loadAgreements, which is reached through initData. It
 * builds one AgreementItem per section and hands the whole list to the base recycler activity's
 * data set. The base class then creates an AgreementViewHolder for each row and calls
 * updateViewAndData, which passes the item to the holder to render. Each method that starts with a
 * PatchProxy.proxy call first offers itself to the Robust hot-patch runtime, and runs its own body
 * only when no patch claims the call.
 */
package cn.fenvonix.dc.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseRecyclerActivity;
import cn.fenvonix.dc.ui.mine.adapter.AgreementViewHolder;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 使用协议和隐私条款
 * </P>
 *
 * @ClassName AgreementActivity
 */
public class AgreementActivity extends DCBaseRecyclerActivity<AgreementActivity.AgreementItem, AgreementViewHolder> {

    /**
     * Robust hot-patch hook shared by the whole class; the PatchProxy.proxy calls below pass it so
     * that a loaded patch can take over a method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 启动协议页面
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        // When a patch handles this call, isSupported is true and the patched code has already
        // run, so the normal body is skipped; the same guard is repeated in each patched method.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3589, new Class[]{Context.class},
                        void.class).isSupported) {
            return;
        }
        // An explicit intent with no extras, because the page needs no input and builds all of its
        // content locally.
        Intent intent = new Intent(context, AgreementActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        // Layout for the whole screen; it must contain the views that initView looks up, such as
        // dc_title_bar.
        return R.layout.dc_activity_agreement;
    }

    @Override
    public int getContentView(int position) {
        // Every row uses the same item layout regardless of position, so the list has a single
        // view type.
        return R.layout.dc_item_agreement;
    }

    @Override
    public void initView() {
        // The patch guard comes first, so a patch that handles initView also replaces the super
        // call and all of the setup below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3590, new Class[0],
                        void.class).isSupported) {
            return;
        }
        // The base setup runs first; getListView and getPullView are called after it and are
        // expected to return the views it prepares.
        super.initView();
        TextTitleBar textTitleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        textTitleBar.setTitle("使用协议及隐私条款");
        // A vertical LinearLayoutManager that is not reversed, so sections appear top to bottom in
        // the order they were added.
        getListView().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                        false));
        // Both pull-to-refresh and load-more are turned off because the content is static; this is
        // why onRefresh and onLoad can stay empty.
        getPullView().setRefreshEnable(false);
        getPullView().setLoadEnabled(false);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3591, new Class[0],
                        void.class).isSupported) {
            return;
        }
        // Runs the base data setup before the local list is appended with addAll.
        super.initData();
        loadAgreements();
    }

    /**
     * Builds the sections in display order, in two groups: the numbered agreement clauses, then
     * the privacy-policy sections, each as a title plus a list of content strings.
     */
    private void loadAgreements() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3594, new Class[0],
                        void.class).isSupported) {
            return;
        }
        // Collects every section so they can be added to the adapter in a single addAll call.
        List<AgreementItem> agreementItems = new ArrayList<AgreementActivity.AgreementItem>();
        // The strings for the current section; each string is expected to become one paragraph or
        // line in the row.
        List<String> items = new ArrayList<String>();
        AgreementItem item = new AgreementItem();
        item.setTitle("一、协议条款的确认及接受");
        items.add("　　示例助手+（指在 iOS 系统及Android 系统中运行的名为「示例助手+」的应用程序）由示例科技集团（包括其关联机构，以下合称「本公司」）运营并享有完全的所有权及知识产权等权益，本软件提供的服务将完全按照其发布的条款和操作规则严格执行。您确认同意本协议（协议文本包括《示例助手+用户注册协议》、《示例助手+用户隐私政策》两者乃不可分割的整体，具有同等法律效力，共同构成用户使用本网站及相关服务的整体协议，以下合称「本协议」）所有条款并完成注册程序时，本协议在您与本公司间成立并发生法律效力，同时您成为本软件正式用户。");
        item.setContent(items);
        agreementItems.add(item);

        // A new AgreementItem and a new list are created for every section. setContent stores the
        // list reference without copying it, so reusing the old list would let later add calls
        // change sections that were already added.
        item = new AgreementItem();
        items = new ArrayList<String>();
        item.setTitle("二、版权说明");
        items.add("　　本公司在“示例助手+”软件及相关服务中提供的内容（包括但不限于软件、技术、程序、网页、文字、图片、图像、音频、视频、图表、版面设计、电子文档等）的知识产权属于本公司所有。同时本公司提供服务所依托的软件的著作权、专利权及其他知识产权均归本公司所有。未经本经公司许可，任何人不得擅自使用（包括但不限于通过任何机器人、蜘蛛等程序或设备监视、复制、传播、展示、镜像、上载、下载“示例助手+”软件及相关服务中的内容）。");
        item.setContent(items);
        agreementItems.add(item);

        item = new AgreementItem();
        items = new ArrayList<String>();
        item.setTitle("三、服务内容");
        items.add("　　3.1 本软件的服务具体内容由示例根据实际情况提供，示例助手+保留随时变更、中断或终止部分或全部服务的权利。示例助手+不承担因业务调整给用户造成的损失。除非本协议另有其它明示规定，增加或强化目前本软件的任何新功能，包括所推出的新产品，均受到本协议之规范。用户了解并同意，本软件服务仅依其当前所呈现的状况提供，对于任何用户通讯或个人化设定之时效、删除、传递错误、未予储存或其它任何问题，示例助手+均不承担任何责任。");
        // A lone newline string is placed between paragraphs as a spacer entry; the clause strings
        // do not end with their own line breaks.
        items.add("\n");
        items.add("　　3.2 示例助手+在提供服务时，可能会对部分服务的用户收取一定的费用。在此情况下，示例助手+会在相关页面上做明确的提示。如用户拒绝支付该等费用，则不能使用相关的服务。");
        items.add("\n");
        items.add("　　3.3 用户理解，示例助手+仅提供相关的服务，除此之外与相关服务有关的设备（如电脑、调制解调器及其他与接入互联网有关的装置）及所需的费用（如为接入互联网而支付的电话费及上网费）均应由用户自行负担。");
        item.setContent(items);
        agreementItems.add(item);

        item = new AgreementItem();
        items = new ArrayList<String>();
        item.setTitle("四、 使用规则");
        items.add("　　4.1 示例助手+目前仅支持「本公司」员工（包含自营员工及联营专柜员工）使用，每个用户一个用户帐号及相应的密码，该用户帐号由「本公司」进行分配，密码由用户自定义，账号及密码由用户负责保管；用户应当对以其用户帐号进行的所有活动和事件负法律责任");
        items.add("\n");
        items.add("　　4.2 用户须对在示例助手+的账号信息的真实性、合法性、有效性承担全部责任，不得冒充他人；不得利用他人的名义发布任何信息；不得恶意使用他人帐户导致其他用户误认；否则示例助手+有权立即停止提供服务，收回其帐号并由用户独自承担由此而产生的一切法律责任。");
        items.add("\n");
        items.add("　　4.3. 用户理解且确认，其在示例助手+账号的所有权及有关权益均归本公司所有，用户完成注册手续后仅享有该账号的使用权。您的账号仅限于您本人使用，未经本公司书面同意，禁止以任何形式赠与、借用、出租、转让、售卖或以其他方式许可他人使用该账号。如果本公司发现或者有合理理由认为使用者并非账号初始注册人，公司有权在未通知您的情况下，暂停或终止向该注册账号提供服务，并有权注销该账号，而无需向注册该账号的用户承担法律责任。");
        items.add("\n");
        items.add("　　4.4. 为了充分使用账号资源，如用户在注册后未及时进行初次登录使用或连续超过二个月未登录账号并使用等情形，本公司有权收回用户的账号。");
        items.add("\n");
        items.add("　　4.5 用户承诺不得以任何方式利用示例助手+直接或间接从事违反中国法律、以及社会公德的行为，示例助手+有权对违反上述承诺的内容予以删除。");
        items.add("\n");
        items.add("　　4.6 用户不得利用本网站制作、上载、复制、发布、传播或者转载如下内容：");
        items.add("\n");
        items.add("　（1）反对宪法所确定的基本原则的；");
        items.add("\n");
        items.add("　（2）危害国家安全，泄露国家秘密，颠覆国家政权，破坏国家统一的；");
        items.add("\n");
        items.add("　（3）损害国家荣誉和利益的；");
        items.add("\n");
        items.add("　（4）煽动民族仇恨、民族歧视，破坏民族团结的；");
        items.add("\n");
        items.add("　（5）破坏国家宗教政策，宣扬邪教和封建迷信的；");
        items.add("\n");
        items.add("　（6）散布谣言，扰乱社会秩序，破坏社会稳定的；");
        items.add("\n");
        items.add("　（7）散布淫秽、色情、赌博、暴力、凶杀、恐怖或者教唆犯罪的；");
        items.add("\n");
        items.add("　（8）侮辱或者诽谤他人，侵害他人合法权益的；");
        items.add("\n");
        items.add("　（9）含有法律、行政法规禁止的其他内容的信息。");

        items.add("\n");
        items.add("　　4.7 示例助手+有权对用户使用示例助手+的情况进行审查和监督，如用户在使用示例助手+时违反任何上述规定，示例助手+或其授权的人有权要求用户改正或直接采取一切必要的措施（包括但不限于更改或删除用户张贴的内容、暂停或终止用户使用示例助手+的权利）以减轻用户不当行为造成的影响。");
        item.setContent(items);
        agreementItems.add(item);

        item = new AgreementItem();
        items = new ArrayList<String>();
        item.setTitle("五、 服务内容");
        items.add("　　5.1 示例助手+提供的服务内容可能包括：文字、软件、声音、图片、录象、图表等。所有这些内容受著作权权、商标和其它财产所有权法律的保护。");
        items.add("\n");
        items.add("　　5.2 用户只有在获得示例助手+或其他相关权利人的授权之后才能使用这些内容，不能擅自复制、再造这些内容、或创造与内容有关的派生产品。");
        item.setContent(items);
        agreementItems.add(item);

        item = new AgreementItem();
        items = new ArrayList<String>();
        item.setTitle("六、 隐私保护");
        items.add("　　6.1 保护用户隐私是示例助手+的一项基本政策，示例助手+保证不对外公开或向第三方提供用户资料及用户在使用本网站服务时存储在示例助手+的非公开内容，但下列情况除外：");
        items.add("\n");
        items.add("　（1）事先获得用户的明确授权；");
        items.add("\n");
        items.add("　（2）根据有关的法律法规要求；");
        items.add("\n");
        items.add("　（3）按照相关政府主管部门的要求；");
        items.add("\n");
        items.add("　（4）为维护社会公众的利益；");
        items.add("\n");
        items.add("　（5）维护示例助手+的合法权益。");
        items.add("\n");
        items.add("　　6.2 示例助手+将采取先进的技术手段、严密的内控制度等保护用户的隐私信息，关于用户隐私信息的收集、使用、存储及披露等，详见《示例助手+用户隐私政策》。");
        item.setContent(items);
        agreementItems.add(item);

        item = new AgreementItem();
        items = new ArrayList<String>();
        item.setTitle("七、 免责声明");
        items.add("　　7.1 示例助手+不担保本软件服务一定能满足用户的要求，也不担保本软件服务不会中断，对本软件服务的及时性、安全性、准确性、真实性、完整性也都不作担保。");
        items.add("\n");
        items.add("　　7.2 对于因不可抗力或示例助手+不能控制的原因造成的本网站服务中断或其它缺陷，示例助手+不承担任何责任，但将尽力减少因此而给用户造成的损失和影响。");
        item.setContent(items);
        agreementItems.add(item);

        item = new AgreementItem();
        items = new ArrayList<String>();
        item.setTitle("八、 使用TalkingData分析服务详述");
        items.add("　　8.1 TalkingData 为移动应用提供数据统计分析服务，通过您在应用中集成了 TalkingData 数据 SDK 或 API 后，您的应用将通过技术手段收集和传送您终端用户的相关数据，通过我们的服务来分析这些数据以了解您的应用在不同终端设备上、使用平台或应用分发渠道的表现和用户使用的情况。");
        items.add("\n");
        items.add("　　8.2 您终端用户的数据通常包括但不限于：SDK 或 API 版本、平台、时间戳、应用标识符、应用程序版本、应用分发渠道、iOS 供应商标识符（IDFV)、iOS 广告标识符（IDFA)、安卓广告主标识符、网卡（MAC)地址、国际移动设备识别码（IMEI）、设备型号、终端制造厂商、终端设备操作系统版本、会话启动/停止时间、语言所在地、移动网络/国家代码、时区和网络状态（WiFi等）、硬盘、CPU和电池使用情况等。");
        items.add("\n");
        items.add("　　8.3 根据您移动应用的类型和和您对统计分析选项的要求，您终端用户的数据还有可能包括：使用者性别、年龄、地理位置、用户触发特定事件、错误报告和页面浏览量等等。");
        items.add("\n");
        items.add("　　8.4 为实现分析服务之目的，TalkingData分析服务将通过您的应用将上述数据发送到TalkingData的服务器上，由TalkingData以聚合性数据和分析报表的形式展现，您可以通过登陆在我们网站中的账户查阅相关统计和分析结果。");
        items.add("\n");
        items.add("　　8.5. 示例助手+用户隐私政策");
        item.setContent(items);
        agreementItems.add(item);

        item = new AgreementItem();
        items = new ArrayList<String>();
        item.setTitle("九、 违约责任");
        items.add("　　9.1. 针对用户违反本协议或其他服务条款的行为，本公司有权独立判断并视情况采取限制账号部分或者全部功能直至永久关闭账号等措施。本公司有权公告处理结果，且有权根据实际情况决定是否恢复使用。对涉嫌违反法律法规、涉嫌违法犯罪的行为将保存有关记录，并依法向有关主管部门报告、配合有关主管部门调查。");
        items.add("\n");
        items.add("　　9.2. 因用户违反本协议或其他服务条款规定，引起第三方投诉或诉讼索赔的，用户应当自行承担全部法律责任。因用户的违法或违约行为导致公司及其关联公司、控制公司向任何第三方赔偿或遭受国家机关处罚的，用户还应足额赔偿公司及其关联公司、控制公司因此遭受的全部损失。");
        item.setContent(items);
        agreementItems.add(item);

        item = new AgreementItem();
        items = new ArrayList<String>();
        item.setTitle("十、 协议修改");
        items.add("　　10.1. 示例助手+有权根据法律、国家有权机构或公司经营要求修改本协议的有关条款，示例助手+将会通过适当方式予以公示。");
        items.add("\n");
        items.add("　　10.2. 如果不同意示例助手+对本协议相关条款所做的修改，用户有权停止使用本软件服务。如果用户继续使用本软件服务，则视为用户接受示例助手+对本协议相关条款所做的修改。");
        item.setContent(items);
        agreementItems.add(item);

        item = new AgreementItem();
        items = new ArrayList<String>();
        item.setTitle("十一、 法律管辖适用及其他");
        items.add("　　11.1. 本协议的订立、执行和解释及争议的解决均应适用中华人民共和国（不包括香港、澳门特别行政区，以及台湾地区）法律。如双方就本协议内容或其执行发生任何争议，双方应尽力友好协商解决；协商不成时，任何一方均应向上海市黄浦区人民法院提起诉讼。");
        items.add("\n");
        items.add("　　11.2. 如果本协议中任何一条被视为废止、无效或因任何理由不可执行，该条应视为可分的且并不影响任何其余条款的有效性和可执行性。");
        item.setContent(items);
        agreementItems.add(item);

        // 隐私政策
        item = new AgreementItem();
        items = new ArrayList<String>();
        // From here on the sections belong to the privacy policy, but they go into the same list
        // as the agreement clauses, so they appear on the same page right after clause eleven.
        item.setTitle("隐私政策");
        items.add("　　示例助手+尊重并保护所有使用示例助手+平台服务用户的个人隐私权。为了给您提供更准确、更有个性化的服务，示例助手+会按照本隐私权政策的规定使用和披露您的个人信息。但示例助手+将以高度的勤勉、审慎义务对待这些信息。除《示例助手+隐私权政策》另有规定外，在未征得您事先许可的情况下，示例助手+不会将这些信息对外披露或向第三方提供。示例助手+会不时更新本隐私权政策。您在同意示例助手+服务协议之时，即视为您已经同意本隐私权政策全部内容。本隐私权政策属于《示例助手+用户注册协议》不可分割的一部分");
        item.setContent(items);
        agreementItems.add(item);

        item = new AgreementItem();
        items = new ArrayList<String>();
        item.setTitle("1. 适用范围");
        items.add("　　当您下载或使用示例助手+或其关联公司移动客户端软件，或访问移动网页使用示例助手+平台服务时，示例助手+可能会读取与您位置和移动设备相关的信息，包括但不限于设备型号、设备识别码、操作系统、分辨率、电信运营商等。");
        item.setContent(items);
        agreementItems.add(item);

        item = new AgreementItem();
        items = new ArrayList<String>();
        item.setTitle("2. 信息安全");
        items.add("　　您的账户均有安全保护功能，请妥善保管您的账户及密码信息。示例助手+将通过向其它服务器备份、对用户密码进行加密等安全措施确保您的信息不丢失，不被滥用和变造。尽管有前述安全措施，但同时也请您注意在信息网络上不存在「完善的安全措施」。");
        items.add("\n");
        // This section ends with a trailing newline entry, unlike the others, which gives the last
        // row extra space at the bottom.
        item.setContent(items);
        agreementItems.add(item);

        // Appends all 14 sections to the base adapter's data, then refreshes the list once so that
        // every row is bound in a single pass.
        addAll(agreementItems);
        notifyDataSetChanged();
    }

    /**
     * 协议数据信息
     */
    public class AgreementItem {

        /**
         * Section heading shown above the paragraphs, for example the first clause title.
         */
        private String title;

        /**
         * Ordered paragraphs of the section, including the newline spacer entries; the stored
         * reference is the same list the caller built.
         */
        private List<String> content;

        /**
         * Has a getter and setter, but loadAgreements never sets it, so it stays null for every
         * section created here.
         */
        private List<String> subContent;

        /**
         * @return the content
         */
        public List<String> getContent() {
            return content;
        }

        /**
         * @return the subContent
         */
        public List<String> getSubContent() {
            return subContent;
        }

        /**
         * @return the title
         */
        public String getTitle() {
            return title;
        }

        /**
         * @param content the content to set
         */
        public void setContent(List<String> content) {
            this.content = content;
        }

        /**
         * @param subContent the subContent to set
         */
        public void setSubContent(List<String> subContent) {
            this.subContent = subContent;
        }

        /**
         * @param title the title to set
         */
        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * Rows are read-only text, so taps do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}

    /**
     * Returning false reports the long press as not consumed, so nothing else happens on a long
     * press.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    /**
     * Left empty because refresh is disabled in initView.
     */
    @Override
    public void onRefresh(OnRefreshListener<RecyclerView> onRefreshListener) {

    }

    /**
     * Left empty because load-more is disabled in initView.
     */
    @Override
    public void onLoad(OnLoadListener<RecyclerView> onLoadListener) {

    }

    @Override
    public void updateViewAndData(int index, AgreementItem item, AgreementViewHolder holder) {

        // The same patch guard as the other methods, with the row index, item and holder passed as
        // arguments so that a patch can render the row differently.
        if (PatchProxy.proxy(new Object[]{index, item, holder}, this, changeQuickRedirect, false, 3592,
                        new Class[]{int.class, AgreementItem.class, AgreementViewHolder.class}, void.class)
                        .isSupported) {
            return;
        }
        // All rendering of the title and paragraphs is delegated to the holder; this activity only
        // supplies the item.
        holder.init(item);

    }

    @Override
    public AgreementViewHolder getViewHolder(View contentView, int viewType) {
        // This method returns a value, so the proxy result is kept and its result field is used
        // when a patch handles the call.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{contentView, new Integer(viewType)}, this,
                        changeQuickRedirect, false, 3593, new Class[]{View.class, int.class}, AgreementViewHolder.class);
        if (proxy.isSupported) {
            return (AgreementViewHolder)proxy.result;
        }
        // When no patch handles the call, a new holder wraps the inflated dc_item_agreement view.
        return new AgreementViewHolder(contentView);
    }

}
