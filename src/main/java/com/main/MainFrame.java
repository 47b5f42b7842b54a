/*
 * Main application window with two views. A compact console view holds the tip label, options
 * button, scrolling console and voice button, and a hidden rootPanel holds the settings,
 * interaction, calibration and activation rows. The constructor builds both views and hands this
 * frame to one listener per control, and those listeners switch views and read AppConfig through
 * the frame and the static components. loadConsoleInformation fills the console from a file and
 * then calls applyScaleLayout, which docks the window at the screen's bottom right. setupTrayIcon
 * and createTrayMenu move the application to the system tray when the close dialog is cancelled.
 */
package com.main;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

// Inherit JFrame to use its functionality
public class MainFrame extends JFrame {

    // Static fields
    public static TrayIcon trayIcon;
    /**
     * Static so ClosePromptAdapter can remove the previous icon before setupTrayIcon adds a new
     * one, and TrayStartListener can remove it when the frame is restored.
     */
    public static SystemTray systemTray;
    /**
     * These components are static, so OptionsListener and CancelListener toggle them through the
     * class, while the panels below are reached through the frame instance.
     */
    public static JLabel tipLabel = new JLabel("请在下方输入问题并根据提示操作                                          ");
    public static JButton optionsButton = new JButton("选项");
    JScrollPane consolePanel = new JScrollPane();
    /**
     * volatile applies only to these static references, not to the text inside the Swing
     * components.
     */
    public static volatile JTextArea consoleArea = new JTextArea(" ", 18, 35);
    public static volatile JTextArea outputArea = new JTextArea(" ", 20, 35);
    public static JButton voiceButton = new JButton("语音输入");

    // Panels
    JPanel hintPanel = new JPanel();
    /**
     * rootPanel wraps the whole options view; the constructor adds it hidden, and OptionsListener
     * shows it along with the inner panels that CancelListener hides again.
     */
    JPanel rootPanel = new JPanel();
    JPanel contentPanel = new JPanel();
    JPanel settingsPanel = new JPanel();
    private JPanel emptyPanel = new JPanel();
    private JPanel resolutionPanel = new JPanel();
    private JPanel softwarePanel = new JPanel();
    private JPanel resolutionBufferPanel = new JPanel();
    JPanel interactionPanel = new JPanel();
    private JPanel interactionModePanel = new JPanel();
    private JPanel guidePanel = new JPanel();
    private JPanel optionPanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
    JPanel activationPanel = new JPanel();
    private JPanel manualMatchPanel = new JPanel();
    private JPanel calibrationRowPanel = new JPanel();
    private JPanel calibrationPanel = new JPanel();
    private JPanel activationRowPanel = new JPanel();
    private JPanel statusRowPanel = new JPanel();
    private JPanel trailingPanel = new JPanel();
    JPanel extraPanel = new JPanel();

    // Manual match row
    JLabel manualMatchLabel = new JLabel("手动模板匹配  ");
    JButton manualMatchButton = new JButton("匹 配");
    JLabel afterMatchLabel = new JLabel("  已重新匹配！");

    // Software and version settings
    JLabel softwareLabel = new JLabel("软件 ");
    /**
     * Seeds softwareCombo; OptionsListener selects AppConfig.softwareName in it, so that value
     * must match one of these names to be shown.
     */
    public static String[] softwareNames = {"Word", "Excel", "PowerPoint"};
    public static JComboBox<String> softwareCombo = new JComboBox<>(MainFrame.softwareNames);
    JLabel funTipsLabel = new JLabel("趣味提示 ");
    public static String[] funTipNames = {"大熊猫扫妖怪", "打蘑菇怪",
            "无趣味提示"};
    /**
     * FunTipChangeListener reads this combo's selection as text.
     */
    public static JComboBox<String> funTipsCombo = new JComboBox<>(MainFrame.funTipNames);
    JLabel hintLabel = new JLabel("  ");
    JLabel versionLabel = new JLabel("  版本 ");
    /**
     * Starts with no items; OptionsListener's selection of AppConfig.softwareEdition takes effect
     * only once a matching item has been added, because a non-editable combo ignores values it
     * does not contain.
     */
    public static JComboBox<String> versionCombo = new JComboBox<>();

    // Screen settings
    JLabel resolutionLabel = new JLabel("屏幕分辨率 ");
    /**
     * Items use the "W * H" form, which must match both the text OptionsListener builds from
     * AppConfig and the strings ResolutionChangeListener compares.
     */
    public static String[] resolutionOptions = {"1440 * 900", "1920 * 1080", "2560 * 1600"};
    public static JComboBox<String> resolutionCombo = new JComboBox<>(MainFrame.resolutionOptions);
    JLabel scalingLabel = new JLabel("     屏幕缩放比  ");
    public static String[] scalingOptions = {"100%", "125%", "150%", "200%"};
    /**
     * These four values are only the starting list; ResolutionChangeListener replaces the items
     * whenever the resolution selection changes.
     */
    public static JComboBox<String> scalingCombo = new JComboBox<>(MainFrame.scalingOptions);

    // Interaction mode
    JLabel interactionModeLabel = new JLabel("交互方式  ");
    /**
     * The group keeps at most one of the three mode buttons selected; imageScalingGroup does the
     * same for the two scaling radios.
     */
    ButtonGroup interactionModeGroup = new ButtonGroup();
    JRadioButton demonstrateModeButton = new JRadioButton("演示");
    JRadioButton guideModeButton = new JRadioButton("指引");
    JRadioButton nonstopModeButton = new JRadioButton("直达");
    JLabel autoMaximizeLabel = new JLabel("自动最大化目标窗口  ");
    JCheckBox autoMaximizeCheck = new JCheckBox();

    // Hint image scaling
    JLabel imageScalingLabel = new JLabel("提示图片缩放方式  ");
    ButtonGroup imageScalingGroup = new ButtonGroup();
    JRadioButton clickScalingRadio = new JRadioButton("单机缩放");
    JRadioButton moveScalingRadio = new JRadioButton("移动缩放");
    JLabel enableArrowLabel = new JLabel("启用箭头指引  ");
    JCheckBox enableArrowCheck = new JCheckBox();

    // Settings buttons
    JButton cancelButton = new JButton("取 消");
    JButton saveButton = new JButton("保 存");
    JButton loginButton = new JButton("登录/注册");

    // Blank label fields
    JLabel spacerLabel = new JLabel("  ");
    JLabel gapLabel = new JLabel("  ");
    JLabel paddingLabel = new JLabel("  ");

    // Calibration and activation
    JLabel calibrationLabel = new JLabel("插件坐标校验  ");
    JButton calibrateButton = new JButton("校 验");
    /**
     * CalibrateListener shows this label after a calibration run; OptionsListener hides it, and
     * afterMatchLabel, each time options open.
     */
    JLabel verifiedLabel = new JLabel("  已校验修正！");
    JLabel activationLabel = new JLabel("软件激活码  ");
    JTextField activationTextField = new JTextField(12);
    JButton activateButton = new JButton("激活");
    /**
     * Starts with the same generic message that ActivateListener writes for bad codes and network
     * failures.
     */
    JLabel exceptionLabel = new JLabel("激活码输入有误或检查网络");
    JLabel activationStatusLabel = new JLabel();

    // State fields
    public static int windowWidth = 450;
    public static int windowHeight = 384;
    public static int windowX = 450;
    public static int windowY = 384;
    public static int screenWidth = 1440;
    public static int screenHeight = 900;

    // Constructor
    public MainFrame() {

        // Prepare for front display
        setAlwaysOnTop(true);

        // Set properties
        setVisible(true);
        setResizable(false);
        setTitle("星河 - 机智交互");
        // MyMain.logoTransparentIcon must already be loaded when the frame is constructed, since
        // its image is read here.
        setIconImage(MyMain.logoTransparentIcon.getImage());
        consolePanel = new JScrollPane();
        optionsButton.setVisible(true);
        tipLabel.setVisible(true);
        voiceButton.setVisible(true);

        // Initialize components
        consoleArea.setText("");
        consoleArea.setSelectedTextColor(Color.RED);
        consoleArea.setLineWrap(true);
        consoleArea.setWrapStyleWord(true);

        // Add action listeners
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new ClosePromptAdapter(this));
        // Several of these controls are static, so constructing a second MainFrame would attach a
        // second listener to the same shared combo or button.
        resolutionCombo.addActionListener(new ResolutionChangeListener(this));
        scalingCombo.addActionListener(new SoftwareListUpdater(this));
        softwareCombo.addActionListener(new SoftwareNameSyncListener(this));
        funTipsCombo.addActionListener(new FunTipChangeListener(this));
        manualMatchButton.addActionListener(new ReturnToSetupListener(this));
        optionsButton.addActionListener(new OptionsListener(this));
        cancelButton.addActionListener(new CancelListener(this));
        saveButton.addActionListener(new SaveConfigListener(this));
        loginButton.addActionListener(new LoginListener(this));
        activateButton.addActionListener(new ActivateListener(this));
        calibrateButton.addActionListener(new CalibrateListener(this));
        voiceButton.addActionListener(new SearchActionListener(this));

        // Configure main frame layout
        setLayout(new FlowLayout());

        // Add main components directly to frame
        add(tipLabel);
        // With FlowLayout these four components form the console view; rootPanel, added last and
        // hidden, takes no visible space until OptionsListener shows it.
        add(optionsButton);
        add(consolePanel);
        add(voiceButton);

        // Add radio buttons to group
        interactionModeGroup.add(demonstrateModeButton);
        interactionModeGroup.add(guideModeButton);
        interactionModeGroup.add(nonstopModeButton);

        // Configure resolution panel
        resolutionPanel.setLayout(new FlowLayout());
        resolutionPanel.add(resolutionLabel);
        resolutionPanel.add(resolutionCombo);
        resolutionPanel.add(scalingLabel);
        resolutionPanel.add(scalingCombo);

        // Configure software panel
        softwarePanel.setLayout(new FlowLayout());
        softwarePanel.add(softwareLabel);
        softwarePanel.add(softwareCombo);
        softwarePanel.add(versionLabel);
        softwarePanel.add(versionCombo);
        resolutionBufferPanel.setLayout(new FlowLayout());

        // Configure settings panel structure
        settingsPanel.setLayout(new BorderLayout());
        settingsPanel.add(resolutionPanel, BorderLayout.NORTH);
        // Added without a constraint, so BorderLayout places the software row in CENTER, between
        // the resolution row in NORTH and the mode row in SOUTH.
        settingsPanel.add(softwarePanel);
        // Interaction mode row
        interactionModePanel.setLayout(new FlowLayout());
        interactionModePanel.add(interactionModeLabel);
        interactionModePanel.add(demonstrateModeButton);
        interactionModePanel.add(guideModeButton);
        interactionModePanel.add(nonstopModeButton);
        settingsPanel.add(interactionModePanel, BorderLayout.SOUTH);

        // Organize radio buttons
        imageScalingGroup.add(clickScalingRadio);
        imageScalingGroup.add(moveScalingRadio);

        // Configure guide panel
        guidePanel.setLayout(new FlowLayout());
        guidePanel.add(imageScalingLabel);
        guidePanel.add(clickScalingRadio);
        guidePanel.add(moveScalingRadio);
        guidePanel.add(enableArrowLabel);
        guidePanel.add(enableArrowCheck);

        // Configure options panel
        optionPanel.setLayout(new FlowLayout());
        optionPanel.add(autoMaximizeLabel);
        optionPanel.add(autoMaximizeCheck);
        optionPanel.setLayout(new FlowLayout());
        optionPanel.add(funTipsLabel);
        optionPanel.add(funTipsCombo);

        // Configure button panel
        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.add(cancelButton);
        buttonPanel.add(saveButton);
        buttonPanel.add(loginButton);

        // Configure interaction panel structure
        interactionPanel.setLayout(new BorderLayout());
        interactionPanel.add(guidePanel, BorderLayout.NORTH);
        // The same pattern recurs below: NORTH, CENTER and SOUTH stack the three rows of each
        // BorderLayout panel from top to bottom.
        interactionPanel.add(optionPanel);
        interactionPanel.add(buttonPanel, BorderLayout.SOUTH);

        // Configure manual match row
        manualMatchPanel.setLayout(new FlowLayout());
        manualMatchPanel.add(manualMatchLabel);
        manualMatchPanel.add(manualMatchButton);
        manualMatchPanel.add(afterMatchLabel);

        // Configure calibration row
        calibrationRowPanel.setLayout(new FlowLayout());
        calibrationRowPanel.add(calibrationLabel);
        calibrationRowPanel.add(calibrateButton);
        calibrationRowPanel.add(verifiedLabel);

        // Organize calibration panel
        calibrationPanel.setLayout(new BorderLayout());
        calibrationPanel.add(manualMatchPanel, BorderLayout.NORTH);
        calibrationPanel.add(calibrationRowPanel, BorderLayout.SOUTH);

        // Configure activation row panel
        activationRowPanel.setLayout(new FlowLayout());
        activationRowPanel.add(activationLabel);
        activationRowPanel.add(activationTextField);
        activationRowPanel.add(activateButton);

        // Configure status row panel
        statusRowPanel.setLayout(new FlowLayout());
        statusRowPanel.add(exceptionLabel);
        statusRowPanel.add(activationStatusLabel);

        // Assemble activation panel
        activationPanel.setLayout(new BorderLayout());
        activationPanel.add(calibrationPanel, BorderLayout.NORTH);
        // The activation field row sits between the calibration rows above and the status labels
        // below.
        activationPanel.add(activationRowPanel);
        activationPanel.add(statusRowPanel, BorderLayout.SOUTH);

        // Layout content panel
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(settingsPanel, BorderLayout.NORTH);
        contentPanel.add(interactionPanel);
        contentPanel.add(activationPanel, BorderLayout.SOUTH);

        // Layout hint panel
        hintPanel.setLayout(new FlowLayout());
        hintPanel.add(hintLabel);

        // Layout root panel
        rootPanel.setLayout(new BorderLayout());
        rootPanel.add(hintPanel, BorderLayout.NORTH);
        rootPanel.add(contentPanel);
        // Hidden until the options button is pressed, so a new frame opens in the console view.
        rootPanel.setVisible(false);

        // Add root panel to main frame
        add(rootPanel);
    }

    // Methods
    public void loadConsoleInformation() throws IOException {

        // Declare variables
        String line;
        String lines = "";

        // The path is relative, so it resolves against the process working directory; a missing
        // file throws FileNotFoundException out of this method before the console or layout is
        // touched.
        InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream("resource/console/consoleInformation.txt"),
                "UTF-8");
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        line = bufferedReader.readLine();
        while (line != null) {
            // Each line gets "\n" appended, so a non-empty file yields text ending in a newline,
            // and an empty file yields "".
            lines = lines + line + "\n";
            line = bufferedReader.readLine();
        }
        // The whole file is read before any component is updated, so a read error leaves the
        // console text unchanged.
        bufferedReader.close();

        // Ensure not null for text area
        //noinspection ConstantValue
        if (lines == null) {
            lines = "";
        }

        // Set text area content
        consoleArea.setText(lines);

        // Move caret to the end
        consoleArea.setCaretPosition(consoleArea.getText().length());
        consolePanel.add(consoleArea);

        // Set viewport view
        consolePanel.setViewportView(consoleArea);

        // Add adjustment listener
        consolePanel.getVerticalScrollBar().addAdjustmentListener(new ScrollToBottomListener(this));

        // Invoke method to adjust layout
        applyScaleLayout();
    }

    /** 关闭窗体 */
    public void closeFrame() {

        // A disposed frame releases its native resources but can be shown again later with
        // setVisible(true).
        dispose();
    }

    /** 应用屏幕缩放布局 */
    public void applyScaleLayout() {

        // Picks a window size and bottom margin per scaling factor and docks the window at the
        // bottom right. For example, at 100% with AppConfig.screenWidth 1920, screenHeight 1080
        // and originalWidth above 1600, the window is 432x402, windowX = 1920 - 432 = 1488 and
        // windowY = 1080 - 402 - 43 = 635.
        if (AppConfig.scalingFactor.equals("150%")) {
            windowWidth = 428;
            windowHeight = 388;
            // The 150% and 200% branches size against AppConfig.originalWidth and originalHeight;
            // the other branches use AppConfig.screenWidth and screenHeight.
            screenWidth = AppConfig.originalWidth;
            screenHeight = AppConfig.originalHeight;
            windowX = screenWidth - windowWidth;
            windowY = screenHeight - windowHeight - 41;
            System.out.println("gfgfgfg150" + windowX + "hh" + screenWidth + "hh" + windowWidth);
        } else if (AppConfig.scalingFactor.equals("125%")) {
            windowWidth = 432;
            windowHeight = 408;
            screenWidth = AppConfig.screenWidth;
            screenHeight = AppConfig.screenHeight;
            windowX = screenWidth - windowWidth;
            windowY = screenHeight - windowHeight - 52;
            System.out.println("gfgfgfg125" + windowX + "hh" + screenWidth + "hh" + windowWidth + windowWidth + "gg" + AppConfig.originalWidth);
        } else if (AppConfig.scalingFactor.equals("100%")) {
            windowWidth = 432;
            windowHeight = 402;
            screenWidth = AppConfig.screenWidth;
            screenHeight = AppConfig.screenHeight;
            windowX = screenWidth - windowWidth;
            windowY = screenHeight - windowHeight - 43;
            System.out.println("gfgfgfg100" + windowX + "hh" + screenWidth + "hh" + windowWidth);
        } else if (AppConfig.scalingFactor.equals("200%")) {
            windowWidth = 428;
            windowHeight = 400;
            screenWidth = AppConfig.originalWidth;
            screenHeight = AppConfig.originalHeight;
            windowX = screenWidth - windowWidth;
            windowY = screenHeight - windowHeight - 41;
        } else {
            windowWidth = 435;
            windowHeight = 382;
            screenWidth = AppConfig.screenWidth;
            screenHeight = AppConfig.screenHeight;
            windowX = screenWidth - windowWidth;
            windowY = screenHeight - windowHeight - 43;
            System.out.println("gfgfgfgelse" + windowX + "hh" + screenWidth + "hh" + windowWidth);
        }

        // Special handling for low resolution
        if (AppConfig.originalWidth <= 1600 && !AppConfig.scalingFactor.equals("125%")) {
            windowWidth = 428;
            windowHeight = 388;
            screenWidth = AppConfig.originalWidth;
            screenHeight = AppConfig.originalHeight;
            windowX = screenWidth - windowWidth;
            windowY = screenHeight - windowHeight - 41;
            System.out.println("gfgfgfg<1600" + windowX + "hh" + screenWidth + "hh" + windowWidth + "gg" + AppConfig.originalWidth);
        }

        // Apply size and location
        setSize(windowWidth, windowHeight);
        setLocation(windowX, windowY);
    }

    /**
     * Builds a new tray icon with its popup menu and listeners and adds it to the system tray;
     * ClosePromptAdapter removes any earlier icon before calling this.
     */
    final void setupTrayIcon() {

        // Without tray support this returns at once, leaving systemTray and trayIcon as they were.
        if (!SystemTray.isSupported()) {
            return;
        }

        // If systemTray.add throws AWTException, the stack trace is printed and trayIcon still
        // refers to the icon that was not added.
        try {

            // Set tooltip text
            final String toolTip = "机智交互";
            // The tooltip shows both strings, joined by a newline.
            final String caption = "星河示例工作室";

            // Get the system tray
            systemTray = SystemTray.getSystemTray();

            // Load the image
            final Image image = Toolkit.getDefaultToolkit().getImage(MyMain.logoTransparentImagePath);

            // Create the tray icon and menu
            trayIcon = new TrayIcon(image, toolTip + "\n" + caption, createTrayMenu());

            // Enable auto-sizing
            trayIcon.setImageAutoSize(true);

            // Add the tray icon
            systemTray.add(trayIcon);

            // Add mouse listener to TrayIcon
            trayIcon.addMouseListener(new TrayClickListener(this));
        } catch (AWTException e) {
            e.printStackTrace();
        }
    }

    /** 创建系统托盘菜单 */
    private PopupMenu createTrayMenu() {

        // Create the popup menu and menu items
        final PopupMenu popupMenu = new PopupMenu();
        // The menu shows start, then a separator, then exit; start is handled by TrayStartListener
        // and exit by TrayExitListener.
        final MenuItem exitItem = new MenuItem("exit");
        final MenuItem startItem = new MenuItem("start");

        // Attach listeners to the menu items
        exitItem.addActionListener(new TrayExitListener(this));
        startItem.addActionListener(new TrayStartListener(this));

        // Add menu items to the popup menu
        popupMenu.add(startItem);

        // Add a separator line
        popupMenu.addSeparator();

        // Continue adding menu items
        popupMenu.add(exitItem);

        // Return the completed menu
        return popupMenu;
    }
}
