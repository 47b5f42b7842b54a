/*
 * Runs a desktop helper that takes a typed question, looks it up in a sorted local question table,
 * and guides the user along the chain of ancestor nodes leading to the matched target in a concept
 * tree. main creates the resource directories, loads configuration and activation state, resolves
 * resource paths and preloads icons, match data and the concept tree, builds the window,
 * optionally detects screen and software from a screenshot, and then enters processQuery.
 * processQuery takes either a pending line from resource/DL/dlQA.txt or newly typed input, checks
 * login and trial status against the server, and hands the matched target to showNavigationPath.
 * When the local table has no match, the question goes to the server, and the words of its answer
 * are written to dlQA.txt for later rounds to consume. All state lives in public static fields
 * shared with other classes, and resetSession clears the UI and re-enters processQuery on the same
 * thread.
 */
package com.main;

import com.project.utils.CVTemplate.OpenCvMain;
import com.project.utils.activation.Activation;
import com.project.utils.ocr.GuidePanel;
import com.project.utils.ocr.OperationPanel;
import com.project.utils.others.Camera;
import com.project.utils.others.ConsoleLog;
import com.project.utils.others.EnterKeyListener;
import com.mivevan.tree.TreeForest;
import com.mivevan.tree.TreeLoader;
import com.mivevan.tree.TreeModel;
import com.mivevan.tree.TreeNode;

import java.awt.AWTException;
import java.awt.Robot;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all shared state as static fields; an instance is created only to run the constructor,
 * which re-resolves every path from the current AppConfig values and reloads the data.
 */
public class MyMain {
    /**
     * Main window; showMessage and prepareNextRound call loadConsoleInformation on it, so it must
     * be assigned before either runs.
     */
    public static MainFrame chatHandler = null;
    public static com.project.utils.frame.AppFrame arrowFrame = null;

    /**
     * Each path is filled by the constructor from a class-loader resource passed through
     * normalizePath, and stays empty until then.
     */
    public static String arrowImagePath = "";
    public static String restartImagePath = "";
    public static String logoWhiteImagePath = "";
    public static String logoTransparentImagePath = "";
    public static String tipImagePath = "";
    /**
     * The concept tree and match file names are built from AppConfig values, so they change
     * whenever autoDetectConfig updates AppConfig and reruns the constructor.
     */
    public static String conceptTreePath = "";
    public static String dataMatchPath = "";
    public static String screenShotPath = "";
    public static String templateImagePath = "";
    public static String buttonCoordinatesExcelPath = "";
    public static String backgroundImagePath = "";
    public static String animationBackgroundImagePath = "";
    /**
     * currentUser and loggedIn are set together by setLoginUser; the login gate in processQuery
     * reads AppConfig.loginStatus instead.
     */
    public static TreeNode currentUser = null;
    public static boolean loggedIn = false;

    /**
     * Built by loadResources from the resolved image paths.
     */
    public static ImageIcon arrowIcon = null;
    public static ImageIcon restartIcon = null;
    public static ImageIcon logoWhiteIcon = null;
    public static ImageIcon logoTransparentIcon = null;

    // 聊天数据
    public static List dataMatches = null;

    /**
     * Read by showNavigationPath on every lookup; it keeps its previous value if the tree file
     * cannot be opened.
     */
    public static TreeForest conceptTree = null;// 概念树

    /**
     * Created in main after the Robot, just before the first question round.
     */
    public static OperationPanel operationPanel = null;
    public static GuidePanel guidePanel = null;

    /**
     * Set by saveQuestionRemote after a non-empty server reply; prepareNextRound reads it so the
     * console log is kept for the round that consumes the answer, then resets it.
     */
    public static boolean answerSaved = false;// 已保存服务器返回的回答
    /**
     * Reset to false by prepareNextRound at the start of every round.
     */
    public static boolean tipShown = false;
    /**
     * Stays null if the platform refuses to create a Robot.
     */
    public static Robot robot = null;

    /**
     * Every lookup goes through getResource(...).getPath(), so a resource missing from the
     * classpath makes getResource return null and the call throws NullPointerException, stopping
     * startup.
     */
    public MyMain() {
        arrowImagePath = String.valueOf(getClass().getClassLoader().getResource("resource/image/PNG/arrowImage.png").getPath());
        arrowImagePath = normalizePath(arrowImagePath);
        restartImagePath = String.valueOf(getClass().getClassLoader().getResource("resource/image/PNG/restartImage.png").getPath());
        restartImagePath = normalizePath(restartImagePath);
        logoWhiteImagePath = String.valueOf(getClass().getClassLoader().getResource("resource/image/PNG/logo_white.png").getPath());
        logoWhiteImagePath = normalizePath(logoWhiteImagePath);
        logoTransparentImagePath = String.valueOf(getClass().getClassLoader().getResource("resource/image/PNG/logo_transparent.png").getPath());
        logoTransparentImagePath = normalizePath(logoTransparentImagePath);
        // Must run after AppConfig is loaded. For example, edition E, width 1920, height 1080 and
        // scaling string s select CST/forE/ConceptualSubordinateTree1920_1080_s.txt.
        dataMatchPath = String.valueOf(getClass().getClassLoader().getResource("resource/match/for" + AppConfig.softwareEdition + "/DataMatch.txt").getPath());
        dataMatchPath = normalizePath(dataMatchPath);
        conceptTreePath = String.valueOf(getClass().getClassLoader().getResource("resource/CST/for" + AppConfig.softwareEdition + "/ConceptualSubordinateTree" + AppConfig.screenWidth + "_" + AppConfig.screenHeight + "_" + AppConfig.scalingFactor + ".txt").getPath());
        conceptTreePath = normalizePath(conceptTreePath);
        screenShotPath = String.valueOf(getClass().getClassLoader().getResource("resource/image/screenShot/screenShot.bmp").getPath());
        screenShotPath = normalizePath(screenShotPath);
        templateImagePath = String.valueOf(getClass().getClassLoader().getResource("resource/image/templates/b1920x1080x125+W2019-jtxsb+chazhao.bmp").getPath());
        templateImagePath = normalizePath(templateImagePath);
        buttonCoordinatesExcelPath = String.valueOf(getClass().getClassLoader().getResource("resource/excel/按钮截图坐标.xlsx").getPath());
        buttonCoordinatesExcelPath = normalizePath(buttonCoordinatesExcelPath);
        backgroundImagePath = String.valueOf(getClass().getClassLoader().getResource("resource/image/game/background.png").getPath());
        backgroundImagePath = normalizePath(backgroundImagePath);
        animationBackgroundImagePath = String.valueOf(getClass().getClassLoader().getResource("resource/image/animationgame/background1.png").getPath());
        animationBackgroundImagePath = normalizePath(animationBackgroundImagePath);

        // The tip image is chosen by edition prefix; if no prefix matches, tipImagePath keeps its
        // previous value (empty on the first run) and is still normalized.
        if (AppConfig.softwareEdition.startsWith("Word")) {
            tipImagePath = String.valueOf(getClass().getClassLoader().getResource("resource/image/TIP/for" + AppConfig.softwareEdition + "/i通用撤销方法.png").getPath());
        } else if (AppConfig.softwareEdition.startsWith("Excel")) {
            tipImagePath = String.valueOf(getClass().getClassLoader().getResource("resource/image/TIP/for" + AppConfig.softwareEdition + "/iExcel单元格名称.png").getPath());
        } else if (AppConfig.softwareEdition.startsWith("PowerPoint")) {
            tipImagePath = String.valueOf(getClass().getClassLoader().getResource("resource/image/TIP/for" + AppConfig.softwareEdition + "/i切换.png").getPath());
        } else if (AppConfig.softwareEdition.startsWith("Photoshop")) {
            tipImagePath = String.valueOf(getClass().getClassLoader().getResource("resource/image/TIP/for" + AppConfig.softwareEdition + "/i通用撤销方法.png").getPath());
        } else if (AppConfig.softwareEdition.startsWith("Visio")) {
            tipImagePath = String.valueOf(getClass().getClassLoader().getResource("resource/image/TIP/for" + AppConfig.softwareEdition + "/i通用撤销方法.png").getPath());
        } else if (AppConfig.softwareEdition.startsWith("AutoCAD")) {
            tipImagePath = String.valueOf(getClass().getClassLoader().getResource("resource/image/TIP/for" + AppConfig.softwareEdition + "/i通用撤销方法.png").getPath());
        }
        tipImagePath = normalizePath(tipImagePath);

        // Must come after every path assignment, because loadResources opens the files at these
        // paths.
        loadResources();
    }

    /**
     * The order matters: directories first so later writes have a place; AppConfig before the
     * constructor because the paths depend on its values; MainFrame before autoDetectConfig
     * because syncConfigToUi sets its combo boxes; processQuery last, running on the main thread.
     */
    public static void main(String[] args) {
        //1、初始化资源目录
        createResourceDirs();

        //2、获取配置信息
        try {
            // A failed configuration read is only printed, and startup continues with whatever
            // values AppConfig already holds.
            new AppConfig();
        } catch (IOException e) {
            e.printStackTrace();
        }
        new Activation();
        try {
            // Updates Activation.status, which the login and trial checks later compare with
            // "未激活".
            Activation.refreshStatus();//更新激活信息
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empties dlQA.txt so the first round finds no pending line: readPendingQuestion returns
        // null for an empty file.
        clearQaFile();

        //3、注册回车事件
        new EnterKeyListener();//回车按键监听事件

        //4、加载图片和数据
        new MyMain();//初始化所有路径，读取数据

        //5、初始化UI界面
        chatHandler = new MainFrame();

        //配置尚未确定时自动检测屏幕和软件版本
        if (!AppConfig.officeFlag) {
            // officeFlag stays false until writeConfig stores true, which happens only when
            // detection is confident.
            autoDetectConfig();
        }

        //6、初始化模拟用户输入
        try {
            // Creation failure is printed and robot stays null.
            robot = new Robot();
        } catch (AWTException awtException) {
            awtException.printStackTrace();
        }

        // Both panels are built after the window and Robot exist.
        guidePanel = new GuidePanel();
        operationPanel = new OperationPanel();

        //7、开启问题输入
        processQuery();
    }

    /**
     * Marks a user as logged in.
     */
    public static void setLoginUser(TreeNode user) {
        currentUser = user;
        loggedIn = true;
    }

    /**
     * 自动判断屏幕配置并保存相关config
     */
    public static void autoDetectConfig() {
        // Captures the screen to the screenshot file, reads the best template match from
        // OpenCvMain, copies it into AppConfig, persists it when confident, then reloads the
        // configuration and data. Any exception, such as a missing map entry, aborts the remaining
        // steps with AppConfig partly updated.
        try {
            String screenShotPathSimply = "";
            // A class-loader path such as "/C:/app/bin/resource/image/screenShot/screenShot.bmp"
            // begins with a slash and has the drive colon at index 2. The slash is dropped, giving
            // "C:/app/bin/resource/image/screenShot/"; other paths only lose the file name.
            if (screenShotPath.charAt(0) == '/' && screenShotPath.indexOf(':') == 2) {
                screenShotPathSimply = screenShotPath.substring(1, screenShotPath.indexOf("screenShot.bmp"));
            } else {
                screenShotPathSimply = screenShotPath.substring(0, screenShotPath.indexOf("screenShot.bmp"));
            }
            // Camera receives the base name and extension separately, so the capture is written as
            // screenShot.bmp in the same directory.
            new Camera(screenShotPathSimply + "screenShot", "bmp");
            Camera.captureScreen();
            Map parseMap = OpenCvMain.parseMatchResult();//真正判断的函数

            // The match map holds strings; Integer.parseInt throws if a value is missing or not
            // numeric, which the outer catch prints.
            AppConfig.screenWidth = Integer.parseInt((String) parseMap.get("configWidth"));
            AppConfig.screenHeight = Integer.parseInt((String) parseMap.get("configHeight"));
            AppConfig.scalingFactor = (String) parseMap.get("configScaling");
            AppConfig.softwareEdition = (String) parseMap.get("configSoftware");
            // softwareName is taken from the edition text; an edition containing none of the three
            // names keeps the previous softwareName.
            if (AppConfig.softwareEdition.contains("Word")) {
                AppConfig.softwareName = "Word";
            } else if (AppConfig.softwareEdition.contains("Excel")) {
                AppConfig.softwareName = "Excel";
            } else if (AppConfig.softwareEdition.contains("PowerPoint")) {
                AppConfig.softwareName = "PowerPoint";
            }

            double probability = Double.parseDouble((String) parseMap.get("probability"));
            System.out.println("宽：" + AppConfig.screenWidth + "，高：" + AppConfig.screenHeight + "，分辨率：" + AppConfig.scalingFactor + "，软件版本：" + AppConfig.softwareEdition);
            System.out.println("匹配结果对应的概率：" + probability);
            // The confidence must be strictly greater than 0.6: at 0.58 only the failure message
            // is written to CVResult.txt and config_info is left unchanged.
            if (probability > 0.6) {
                writeConfig(AppConfig.screenWidth, AppConfig.screenHeight, AppConfig.scalingFactor, AppConfig.softwareEdition, true, AppConfig.softwareName);
                writeCvResult("已匹配到分辨率、缩放比和软件版本！");
            } else {
                writeCvResult("没有匹配到合适的分辨率、缩放比和软件版本，请点击“选项”进行手动设置！");
            }

            /****重新赋值****/
            new AppConfig();//更新配置信息
            // Reruns the constructor so the paths, which depend on resolution and edition, point
            // at the newly detected files and the data is read again.
            new MyMain();//重新加载数据
            syncConfigToUi();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Selects combo entries that match AppConfig; the resolution entry is formatted as, for
     * example, "1920 * 1080". A JComboBox that is not editable leaves its selection unchanged when
     * given an item it does not contain.
     */
    public static void syncConfigToUi() {
        MainFrame.resolutionCombo.setSelectedItem(AppConfig.screenWidth + " * " + AppConfig.screenHeight);
        MainFrame.scalingCombo.setSelectedItem(AppConfig.scalingFactor);
        MainFrame.versionCombo.setSelectedItem(AppConfig.softwareEdition);
        MainFrame.softwareCombo.setSelectedItem(AppConfig.softwareName);
    }

    /**
     * Overwrites resource/config/config_info, relative to the working directory, with one
     * ">>key>>value" line per setting, for example ">>width>>1920". Four keys are always written
     * with fixed values, and funTipsName and loginStatus are copied from AppConfig.
     */
    public static void writeConfig(int width, int height, String scaling, String software, boolean officeFlag, String softwareName) {
        OutputStreamWriter outputStream = null;
        BufferedWriter bufferedWriter = null;
        String configInfoPath = "resource/config/config_info";
        try {
            outputStream = new OutputStreamWriter(new FileOutputStream(configInfoPath), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        bufferedWriter = new BufferedWriter(outputStream);
        try {
            bufferedWriter.write(">>width>>" + width);
            bufferedWriter.newLine();
            bufferedWriter.write(">>height>>" + height);
            bufferedWriter.newLine();
            bufferedWriter.write(">>scaling>>" + scaling);
            bufferedWriter.newLine();
            bufferedWriter.write(">>software>>" + software);
            bufferedWriter.newLine();
            bufferedWriter.write(">>pictureScalingMode>>" + "clickScaling");
            bufferedWriter.newLine();
            bufferedWriter.write(">>autoMaximizeWindow>>" + "true");
            bufferedWriter.newLine();
            bufferedWriter.write(">>interactiveMode>>" + "guideMode");
            bufferedWriter.newLine();
            bufferedWriter.write(">>enableArrow>>" + "true");
            bufferedWriter.newLine();
            bufferedWriter.write(">>officeFlag>>" + officeFlag);
            bufferedWriter.newLine();
            bufferedWriter.write(">>softwareName>>" + softwareName);
            bufferedWriter.newLine();
            bufferedWriter.write(">>funTipsName>>" + AppConfig.funTipsName);
            bufferedWriter.newLine();
            bufferedWriter.write(">>loginStatus>>" + AppConfig.loginStatus);
            bufferedWriter.newLine();
            // The finally block closes the writer again; a second close on a BufferedWriter has no
            // effect.
            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Paths are relative to the working directory; mkdirs also creates missing parents, and a
     * directory that already exists is left as it is.
     */
    public static void createResourceDirs() {
        File configDir = new File("resource/config");
        File consoleDir = new File("resource/console");
        File voiceDir = new File("resource/DL");
        File systemImgDir = new File("resource/image/shot");
        File systemConceptDir = new File("resource/CST");
        File recordDir = new File("resource/voice");
        File cvResultDir = new File("resource/CVResult");
        configDir.mkdirs();
        consoleDir.mkdirs();
        voiceDir.mkdirs();
        systemConceptDir.mkdirs();
        systemImgDir.mkdirs();
        recordDir.mkdirs();
        cvResultDir.mkdirs();
    }

    /**
     * Opening a FileOutputStream without append truncates the file, so an existing dlQA.txt ends
     * up empty; a missing file is not created.
     */
    public static void clearQaFile() {
        OutputStreamWriter outputStream = null;
        BufferedWriter bufferedWriter = null;
        String qaPath = "resource/DL/dlQA.txt";
        File qaFile = new File(qaPath);
        if (!qaFile.exists()) {
            return;
        }
        try {
            outputStream = new OutputStreamWriter(new FileOutputStream(qaPath), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        bufferedWriter = new BufferedWriter(outputStream);
        try {
            bufferedWriter.write("");
            bufferedWriter.flush();
            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Truncates an existing record.wav to zero bytes in the same way; nothing happens if the file
     * is absent.
     */
    public static void clearRecordFile() {
        OutputStreamWriter outputStream = null;
        BufferedWriter bufferedWriter = null;
        String voicePath = "resource/voice/record.wav";
        File voiceFile = new File(voicePath);
        if (!voiceFile.exists()) {
            return;
        }
        try {
            outputStream = new OutputStreamWriter(new FileOutputStream(voicePath), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        bufferedWriter = new BufferedWriter(outputStream);
        try {
            bufferedWriter.write("");
            bufferedWriter.flush();
            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Truncates an existing resource/voice/voice file to zero bytes; nothing happens if the file
     * is absent.
     */
    public static void clearVoiceFile() {
        OutputStreamWriter outputStream = null;
        BufferedWriter bufferedWriter = null;
        String voicePath = "resource/voice/voice";
        File voiceFile = new File(voicePath);
        if (!voiceFile.exists()) {
            return;
        }
        try {
            outputStream = new OutputStreamWriter(new FileOutputStream(voicePath), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        bufferedWriter = new BufferedWriter(outputStream);
        try {
            bufferedWriter.write("");
            bufferedWriter.flush();
            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开启问题输入模式
     */
    public static void processQuery() {
        // Runs one question round. It restores the input controls, decides whether to clear the
        // console, and then serves either the next pending line of dlQA.txt or newly typed text.
        // Any Throwable is rethrown unchanged through sneakyThrow.
        try {
            prepareQuestionInput();
            prepareNextRound();//在显示之前先做一些准备工作
            String qaContent = null;

            //1、检查是否有待回答的问题
            qaContent = readPendingQuestion();

            // 无待回答问题
            if (qaContent == null) {
                String userInput = "";
                // Every path through this loop ends in break or return, so its body runs once per
                // call.
                while (true) {
                    //1.1、等待用户输入问题
                    while (true) {
                        // Polls the input area on this thread until it holds non-blank text.
                        userInput = MainFrame.outputArea.getText().trim();
                        if (!userInput.equals("")) {
                            break;
                        }
                    }
                    long threadId = Thread.currentThread().getId();
                    System.out.println("线程id为：" + threadId);

                    //1.2、等待输入内容不再变化
                    String formerInput = "";
                    // Re-reads until two consecutive reads match. Text shorter than 38 characters
                    // has ASCII and Unicode punctuation removed, so "保存文件？" becomes "保存文件". Longer
                    // text keeps the value taken by the first wait loop.
                    do {
                        formerInput = MainFrame.outputArea.getText().trim();
                        System.out.println(formerInput + "  12354kk0006666");
                        if (formerInput.length() < 38)
                        {
                            //屏蔽所有标点符号的正则表达式
                            userInput = formerInput.replaceAll("[\\pP\\p{Punct}]","");
                        }
                        System.out.println(userInput + "   12354kk00000436");
                    } while (!(formerInput.equals(MainFrame.outputArea.getText().trim())));

                    //1.3、判断是否登录
                    if (AppConfig.loginStatus == false) {
                        showMessage("请登陆或注册");
                        System.out.println("NO_LOGIN_SUCCESS");
                        Thread.sleep(2000);//开始暂停一下
                        resetSession();//重启一下，进入主流程
                        return;
                    }

                    //1.4、验证用户是否超出时间允许范围，如果被禁用是否在时间可允许范围
                    System.out.println(AppConfig.loginContent + "phone");
                    // Decrypts the stored login content into the user number sent to the server.
                    String userNumber = Activation.decrypt(AppConfig.loginContent, "YOUR_SECRET_KEY_");
                    String configLoginPath = "resource/config/config_login";
                    File configLoginFile = new File(configLoginPath);
                    // Ends the round without restarting when the number is empty or not 11
                    // characters long and the product is not activated. A 10-character number
                    // therefore stops here.
                    if ((!AppConfig.loginStatus || userNumber.equals("") || userNumber.length() != 11) && Activation.status.equals("未激活")) {
                        showMessage("\r\n\n请用手机登陆，然后重启后即可使用。\"");
                        return;
                    }
                    String resData = null;
                    // fetchUrl returns "" on any failure, which skips the status check and goes
                    // straight to matching.
                    String urlPro = AppConfig.serverUrl + "/804msglogin/check/" + userNumber + "//interAspect";
                    System.out.println("dfdfdffsfggggg" + urlPro);
                    String reply = MyMain.fetchUrl(urlPro);
                    System.out.println("resresres" + reply + userNumber);
                    if (!reply.equals("")) {
                        try {
                            // Expects a reply shaped like {"data":{"msg":...}}. The msg is stored
                            // in AppConfig.notice, which showNavigationPath checks again; an
                            // expired trial only adds a message and does not stop the round.
                            JSONObject jsonObject = new JSONObject(reply).getJSONObject("data");
                            System.out.println(jsonObject + "rreerree" + Activation.status);
                            resData = jsonObject.getString("msg");
                            AppConfig.notice = resData;
                            if ((resData.equals("试用时间已到")) && Activation.status.equals("未激活")) {
                                System.out.println("试用时间已到，请充值");
                                showMessage("\r\n\n\n\n         试用时间已到，请充值！！\r\n\n\n\n");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    //2、在本地匹配数据中查找答案
                    String matchResult = findMatchAnswer(userInput);

                    System.out.println(matchResult + "  12354kk00099999");

                    //3、界面上显示用户问题
                    showMessage(userInput);

                    //4、解析找到的答案
                    if (matchResult.equals("不存在")) {
                        // The server's answer is written to dlQA.txt, so the round started by
                        // resetSession reads it as a pending question.
                        saveQuestionRemote(userInput);
                        resetSession();//如果回答不存在的问题，就重启一下，进入主流程；若回答存在的问题，则不重启
                        break;
                    } else {
                        //显示导航路径
                        showNavigationPath(matchResult);
                        // Guide mode does not restart here; the round ends after
                        // showNavigationPath returns.
                        break;
                    }
                }
            } else { // 存在待回答问题
                // Consumes the line just read, so the next readPendingQuestion sees the following
                // line.
                dropFirstQaLine();//去掉第一行，为下一次读取问题做准备
                StringBuilder multiQuestion = new StringBuilder();
                String multiNext = "";

                // 拼接问题
                if (qaContent.contains("[]")) {
                    // A line containing "[]" begins a combined question. The line after it is read
                    // and consumed here, and the loop drops the first two characters of the
                    // current line, so "[]插入表格" becomes "插入表格".
                    multiNext = readPendingQuestion();//组合问题
                    dropFirstQaLine();//去掉第一行，为下一次读取问题做准备
                    for (int i = 2; i < qaContent.length(); i++) {
                        multiQuestion.append(qaContent.charAt(i));
                    }

                    // When no line follows, only the question text and an end-of-round notice are
                    // shown, and PathGuide runs in free mode.
                    if (multiNext == null) {
                        showMessage("\r\n" + multiQuestion.toString());
                        showMessage("\r\n\n本轮提示结束，点击重做按钮返回");
                        new PathGuide();
                        PathGuide.runFreeMode();
                    } else {
                        showMessage("\r\n（1）" + multiQuestion.toString());
                        // A second "[]" line is shown as question (2), and the line after it
                        // becomes the navigation target; otherwise the following line is the
                        // target itself.
                        if (multiNext.startsWith("[]")) {
                            StringBuilder nextQuestionBuilder = new StringBuilder();
                            for (int i = 2; i < multiNext.length(); i++) {
                                nextQuestionBuilder.append(multiNext.charAt(i));
                            }
                            showMessage("\r\n\n（2） " + nextQuestionBuilder.toString());
                            multiNext = readPendingQuestion();
                            dropFirstQaLine();//去掉第一行，为下一次读取问题做准备
                            showNavigationPath(multiNext);
                        } else {
                            showNavigationPath(multiNext);
                        }
                    }
                } else {
                    // A line without the marker is used directly as the navigation target.
                    showNavigationPath(qaContent);
                }
            }
        } catch (Throwable throwable) {
            // sneakyThrow lets checked exceptions leave this method without a throws clause.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Reads every line through TreeLoader and builds the forest from them. FileNotFoundException
     * propagates to loadResources, which prints it and keeps the old tree.
     */
    private static TreeForest loadConceptTree() throws FileNotFoundException {
        BufferedReader reader = null;
        reader = new BufferedReader(new FileReader(conceptTreePath));
        List allNodes = TreeLoader.readLines(reader);
        TreeForest conceptForest = new TreeForest(allNodes);
        try {
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return conceptForest;
    }

    /**
     * For each root with children, writes two lines per child, for example root "开始" and child
     * "粘贴" give "在开始下,粘贴在哪?     粘贴" and "不在开始下,粘贴在哪?     粘贴". The file is overwritten, and roots
     * without children only print an empty console line.
     */
    private static void writeQuestionTable(String filePath, String encoding, List rootNodes) {
        File file = new File(filePath);
        PrintWriter printWriter = null;
        try {
            // createNewFile throws IOException when the parent directory is missing; the catch
            // prints it and nothing is written.
            if (!file.exists()) {
                file.createNewFile();
            }
            printWriter = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), encoding));

            for (int i = 0; i < rootNodes.size(); i++) {
                String parentNode = ((TreeNode) rootNodes.get(i)).getName();
                List child = ((TreeNode) rootNodes.get(i)).getChildren();
                if (child != null) {
                    List childNames = (List) child.stream().map(obj -> ((TreeNode) obj).getName()).collect(Collectors.toList());
                    for (int j = 0; j < childNames.size(); j++) {
                        printWriter.write("在" + parentNode + "下" + "," + childNames.get(j) + "在哪?" + "     " + childNames.get(j) + "\n");
                        printWriter.write("不在" + parentNode + "下" + "," + childNames.get(j) + "在哪?" + "     " + childNames.get(j) + "\n");
                    }
                } else {
                    System.out.println();
                }
            }
            printWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (printWriter != null) {
                printWriter.close();
            }
        }
    }

    // 读取 dlQA.txt 中的第一行。
    public static String readPendingQuestion() throws IOException {
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        String qaPath = "resource/DL/dlQA.txt";
        File qaFile = new File(qaPath);
        if (!qaFile.exists()) {
            return null;
        }
        inputStreamReader = new InputStreamReader(new FileInputStream(qaPath), "UTF-8");
        bufferedReader = new BufferedReader(inputStreamReader);
        String firstLine = bufferedReader.readLine();
        bufferedReader.close();
        return firstLine;
    }

    // 获取 dlQA.txt 中的所有行。
    public static List readQaLines() throws IOException {
        List qaList = new ArrayList();
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        String qaPath = "resource/DL/dlQA.txt";
        File qaFile = new File(qaPath);
        if (!qaFile.exists()) {
            return null;
        }
        inputStreamReader = new InputStreamReader(new FileInputStream(qaPath), "UTF-8");
        bufferedReader = new BufferedReader(inputStreamReader);
        String qaContent = "";
        while ((qaContent = bufferedReader.readLine()) != null) {
            qaList.add(qaContent);
        }
        bufferedReader.close();
        return qaList;
    }

    /**
     * Rewrites the file with every line except index 0, so ["a","b","c"] leaves "b" and "c". A
     * one-element or empty list leaves the file empty.
     */
    public static void rewriteQaLines(List qaList) throws IOException {
        String qaPath = "resource/DL/dlQA.txt";
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            outputStreamWriter = new OutputStreamWriter(new FileOutputStream(qaPath), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        bufferedWriter = new BufferedWriter(outputStreamWriter);

        if (qaList.size() == 1) {
            bufferedWriter.write("");
            bufferedWriter.flush();
            bufferedWriter.close();
        } else {
            for (int i = 1; i < qaList.size(); i++) {
                bufferedWriter.write((String) qaList.get(i));
                bufferedWriter.newLine();
                bufferedWriter.flush();
            }
            bufferedWriter.close();
        }
    }

    /**
     * Overwrites CVResult.txt with the message split on single spaces, one piece per line, so "a
     * b" gives two lines.
     */
    public static void writeCvResult(String result) {
        String cvResultPath = "resource/CVResult/CVResult.txt";
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            outputStreamWriter = new OutputStreamWriter(new FileOutputStream(cvResultPath), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        bufferedWriter = new BufferedWriter(outputStreamWriter);
        try {
            String[] message = result.split(" ");// 按照空格，把数据分开
            for (String data : message) {
                bufferedWriter.write(data);
                bufferedWriter.newLine();
                bufferedWriter.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 写入答案中的过程词语
    public static void writeQaWords(String answer) {
        String qaPath = "resource/DL/dlQA.txt";
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            outputStreamWriter = new OutputStreamWriter(new FileOutputStream(qaPath), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        bufferedWriter = new BufferedWriter(outputStreamWriter);
        try {
            String[] message = answer.split(" ");// 按照空格，把数据分开
            for (String data : message) {
                bufferedWriter.write(data);
                bufferedWriter.newLine();
                bufferedWriter.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送数据到服务器
     *
     * @param urlPro url
     * @return 响应数据
     */
    public static String fetchUrl(String urlPro) {
        OutputStreamWriter outputStreamWriter = null;
        BufferedReader bufferedReader = null;
        StringBuffer stringBuffer = new StringBuffer();
        try {
            java.net.URL url = new java.net.URL(urlPro);
            bufferedReader = new BufferedReader(new InputStreamReader(url.openStream(),"UTF-8"));
            String lineContent = "";
            while ((lineContent = bufferedReader.readLine()) != null) {
                stringBuffer.append(lineContent);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Returns a reader on the URL stream, decoded as UTF-8, for the caller to close, or null if
     * opening the stream throws IOException.
     */
    public static Object openUrlReader(String urlPro) {
        java.net.URL url = null;
        InputStreamReader inputStreamReader = null;
        try {
            url = new java.net.URL(urlPro);
            Object content = url.getContent();
            inputStreamReader = new InputStreamReader(url.openStream(), "UTF-8");
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
        return inputStreamReader;
    }

    // 检查 dataMatch.txt 中是否存在答案，并返回答案。
    public static String findMatchAnswer(String userInput) {
        System.out.println(userInput + "  888888");
        List dataMatchStrList = dataMatches;//读取字符数组
        Map dataMatchMap = new HashMap();//用map集合存放聊天匹配信息
        List dataMatchKeyList = new ArrayList();
        for (int i = 0; i < dataMatchStrList.size(); i++) {
            String[] splitResult = ((String) dataMatchStrList.get(i)).split(" ");//按空格分割
            dataMatchMap.put(splitResult[0], splitResult[1]);
            if (!dataMatchKeyList.contains(splitResult[0])) {
                dataMatchKeyList.add(splitResult[0]);
            }
        }
        // Exact collated equality is required; any other text, including one with remaining
        // spaces, is a miss.
        int result = binarySearchCollated(dataMatchKeyList, userInput);
        if (result < 0){
            return "不存在";
        }
        StringBuilder dataMatchKeyBuilder = new StringBuilder();

        // 去掉答案首尾各一个字符
        for (int i = 1; i < ((String) dataMatchMap.get(dataMatchKeyList.get(result))).length() - 1; i++) {
            dataMatchKeyBuilder.append(((String) dataMatchMap.get(dataMatchKeyList.get(result))).charAt(i));
        }

        System.out.println(dataMatchKeyBuilder.toString() + "777777");

        return dataMatchKeyBuilder.toString();
    }

    /**
     * 读取首字字典排序后的文件
     *
     * @throws FileNotFoundException
     */
    public static List readDataMatchFile() throws FileNotFoundException {
        List dataMatches = new ArrayList();
        String dataMatch = "";
        BufferedReader bufferedReader = null;
        bufferedReader = new BufferedReader(new FileReader(dataMatchPath));
        try {
            while ((dataMatch = bufferedReader.readLine()) != null) {
                dataMatches.add(dataMatch);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return dataMatches;
    }

    // 二分法
    public static int binarySearchCollated(List lstDict, String itemToFind) {
        int first, last, mid;
        int compareResult = 0; // unknown right now
        Collator collator = Collator.getInstance();
        // returns a object capable of doing
        // collated string comparisons

        first = 0;
        last = lstDict.size() - 1;

        while (first <= last) {
            // Computing the midpoint as first plus half the span keeps the sum from overflowing
            // int on very large lists.
            mid = first + (last - first) / 2;
            // or use (lower+upper)/2
            // use approach above
            // to prevent overflow
            // errors with big arrays

            compareResult = collator.compare(itemToFind, (String) lstDict.get(mid));
            if (compareResult == 0) {
                return mid;
            } else if (compareResult < 0)
                last = mid - 1;
            else
                first = mid + 1;
        }
        return -1;
    }

    /**
     * URL-decodes the path, so %20 becomes a space, then removes fragments anywhere in the string.
     * "file:/C:/app/lib/JZJH.jar!/resource/x.png" becomes "C:/app/bin/resource/x.png". A plain
     * directory path keeps its leading "/", which autoDetectConfig handles, and any "!" or "！" in
     * a file name is also removed.
     */
    public static String normalizePath(String out) {
        try {
            out = URLDecoder.decode(out, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return out.replace("com/main", "").replace("!", "").replace("！", "").replace("file:/", "").replace("lib/JZJH.jar", "bin");
    }

    /**
     * 重启：清空界面和系统托盘图标，重新进入问题输入
     */
    public static void resetSession() {
        MainFrame.consoleArea.setText("");// 清空聊天的文本区域
        MainFrame.outputArea.setText("");
        if (MainFrame.systemTray != null) {
            MainFrame.systemTray.remove(MainFrame.trayIcon);
        }
        System.gc();
        try {
            processQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each data load has its own try, so a failure in one leaves the other intact and keeps its
     * previous value.
     */
    public static void loadResources() {
        arrowIcon = new ImageIcon(arrowImagePath);
        restartIcon = new ImageIcon(restartImagePath);
        logoWhiteIcon = new ImageIcon(logoWhiteImagePath);
        logoTransparentIcon = new ImageIcon(logoTransparentImagePath);
        // 提前把聊天匹配数据和概念树读入内存
        try {
            dataMatches = readDataMatchFile();//聊天问答
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            conceptTree = loadConceptTree();
        } catch (FileNotFoundException eFileNotFoundException) {
            eFileNotFoundException.printStackTrace();
        }
    }

    /**
     * Shows a notice, pauses 1.5 seconds so it can be read, then starts a new round.
     */
    public static void reportTargetMissing() {
        showMessage("\r\n\n目标按钮数据不存在！");
        try {
            Thread.sleep(1500);
        } catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }
        // 重启，主逻辑
        resetSession();
    }

    /**
     * Appends the message to the console log file and reloads the on-screen console from it;
     * chatHandler must already exist.
     */
    public static void showMessage(String message) {
        System.out.println(message + "66688666");
        try {
            // 将文字保存到控制台文件
            ConsoleLog.append(message);
            // 刷新界面上的控制台信息
            chatHandler.loadConsoleInformation();
            System.out.println(message + "6668899977");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the edition text before its first digit, for example "Word2019" gives "Word"; an
     * edition with no digit is returned whole. It selects the tree root and forms part of the
     * server request.
     */
    public static String getSoftwareBaseName() {
        return AppConfig.softwareEdition.split("[0-9]")[0];
    }

    /**
     * Builds the request path from the decrypted code, machine code, user number, encoded
     * question, software name, a fixed 0, encoded edition, MainFrame width*height and scaling
     * without "%", for example "125%" becomes "125". Any non-empty reply writes data.answer to
     * dlQA.txt and sets answerSaved, including after the non-member notice. An empty reply shows a
     * connection message and pauses 1.75 seconds.
     */
    public static void saveQuestionRemote(String userInput) {
        String urlPro = "";
        try {
            userInput = URLEncoder.encode(userInput, "utf-8");
            String concnCode = "";
            String machineCode = "";
            try {
                concnCode = Activation.decrypt(AppConfig.concnContent, "YOUR_SECRET_KEY_");
                machineCode = Activation.loadMachineCode();
                System.out.println(machineCode);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            String userNumber = Activation.decrypt(AppConfig.loginContent, "YOUR_SECRET_KEY_");
            urlPro = AppConfig.serverUrl + "/api/query/saveQuestion/" + concnCode + "/" + machineCode
                    + "/" + userNumber + "/" + userInput + "/" + getSoftwareBaseName() + "/0"
                    + "/" + URLEncoder.encode(AppConfig.softwareEdition, "utf-8")
                    + "/" + MainFrame.screenWidth + "*" + MainFrame.screenHeight
                    + "/" + AppConfig.scalingFactor.replace("%", "");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String reply = MyMain.fetchUrl(urlPro);
        // userInput now holds the URL-encoded form.
        System.out.println(userInput + 55 + reply + "nmnmnmnmnmnmnmnm999999");
        String resData = "";
        if (!reply.equals("")) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(reply).getJSONObject("data");
                resData = jsonObject.getString("answer");
                // For this reply, the pending file is cleared and PathGuide runs in free mode
                // before the answer text itself is written.
                if (resData.equals("特殊功能非会员")) {
                    showMessage("\r\n\n当前未激活，暂不能访问相关数据。\n请咨询客服了解更多权益。");
                    clearQaFile();//清空聊天问答的临时文件
                    new PathGuide();
                    try {
                        PathGuide.runFreeMode();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                writeQaWords(resData);// 写入dlQA.txt文件
            } catch (Exception e) {
                e.printStackTrace();
            }
            answerSaved = true;
        } else {
            showMessage("\r\n\n无法连接至服务器，请稍后再试");
            try {
                Thread.sleep(1750);
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
        }
    }

    // 删除第一行的问题以便对其他行的中问题处理。
    public static void dropFirstQaLine() {
        List qaList = new ArrayList();
        try {
            qaList = readQaLines();
            rewriteQaLines(qaList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the first character of the match, so "xSave" searches for "Save". It looks in the tree
     * whose root name matches getSoftwareBaseName, collects that root's nodes, and finds the
     * target's ancestors. An empty ancestor list means the target is unknown.
     */
    public static void showNavigationPath(String pathMatch) {
        String searchText = pathMatch.substring(1, pathMatch.length());

        // 这里根据概念树找出路径
        TreeForest forest = conceptTree;
        List roots = forest.getRoots();
        TreeNode objectRoot = forest.findByTreeName(getSoftwareBaseName(), roots);
        TreeModel treeModel = new TreeModel();
        List pathNodes = new ArrayList();
        List allNodes = treeModel.collectNodes(objectRoot, pathNodes);
        List rootPath = new ArrayList();
        rootPath = treeModel.findAncestors(searchText, allNodes, rootPath);//获取目标结点的父结点列表，用于判断该结点是否存在
        if (rootPath.size() == 0) {
            // reportTargetMissing restarts the session itself
            reportTargetMissing();
            return;
        } else {
            System.out.println("**************目标结点的父节点列表为：**************");
            System.out.println(rootPath);
        }
        System.out.println("**************目标结点为：**************");
        System.out.println(searchText);

        // The shown path is the ancestors followed by the target; PathGuide and PathNavigator step
        // through this list.
        rootPath.add(searchText);// 将原本的路径导引和目标按钮放在list中，通过对list的操作来表现动画效果

        // enableArrow only chooses the wording; the trial notice is repeated only in arrow mode.
        if (AppConfig.enableArrow == false) {
            showMessage("\r\n\n--> 目标按钮的操作路径如下。");
        } else {
            if (AppConfig.notice.equals("试用时间已到") && Activation.status.equals("未激活")) {
                System.out.println("试用时间已到，请充值");
                showMessage("\r\n\n\n\n         试用时间已到，请充值！！\r\n\n\n\n");
            }
            showMessage("\r\n\n--> 目标按钮的操作路径如下，请根据屏幕指引完成操作！");
        }

        // At 150% scaling the console keeps its current row count.
        if (!AppConfig.scalingFactor.equals("150%")) {
            MainFrame.consoleArea.setRows(18);//正常信息的显示
        }
        showMessage("\r\n       " + rootPath);
        // Locks editing and voice input while guidance runs; prepareQuestionInput unlocks them in
        // the next round.
        MainFrame.consoleArea.setEditable(false);// 在动画进行的过程中，不允许改变聊天的内容
        MainFrame.voiceButton.setVisible(false);//设置语音锁定
        if (!AppConfig.scalingFactor.equals("150%")) {
            MainFrame.consoleArea.setRows(18);
        }
        // Guide mode ends without restarting here; button mode restarts after PathNavigator
        // returns.
        if (AppConfig.interactiveMode.equals("guideMode")) {//引导模式
            new PathGuide(rootPath, allNodes, forest);//遍历路径节点
            try {
                PathGuide.runPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            PathNavigator pathNavigator = new PathNavigator(rootPath, allNodes, forest);//按钮模式定位目标按钮
            try {
                pathNavigator.navigateButtonPath();
            } catch (IOException e) { e.printStackTrace(); }
            resetSession();
        }
    }

    //还原等待语句到一个输入状态
    public static void prepareQuestionInput() {
        MainFrame.consoleArea.setEditable(true);
        MainFrame.voiceButton.setVisible(true);
        MainFrame.consoleArea.setRows(18);//输入
        MainFrame.optionsButton.setVisible(true);
        MainFrame.tipLabel.setText("请在下方输入问题并根据提示操作                                          ");
    }

    //在显示之前先做一些准备工作
    public static void prepareNextRound() {
        if (!answerSaved) {//已保存回答时不清空控制台记录
            ConsoleLog.clear();
            try {
                chatHandler.loadConsoleInformation();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        answerSaved = false;
        tipShown = false;
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
