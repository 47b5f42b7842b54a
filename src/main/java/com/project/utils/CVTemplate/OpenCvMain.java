/*
 * Decides which screen size, scaling and office software version the current screen matches, by
 * matching reference button images against a screenshot with OpenCV. matchTemplates reads
 * reference button boxes from the first sheet of an Excel file. It groups the template images
 * under the template folder by a size-and-software key and finds each template in the first image
 * of the screenshot folder. Each group is scored by the share of its templates whose found box
 * lies within 15 pixels of the reference box. The best key and its rate are returned, and
 * parseMatchResult splits that key into width, height, scaling and a software label. The static
 * block loads the OpenCV native library when the class initialises, before any Mat is built.
 */
package com.project.utils.CVTemplate;

import com.main.AppConfig;
import com.main.MyMain;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public class OpenCvMain {
    static {
        // 加载opencv本地库
        System.loadLibrary(Core.NATIVE_LIBRARY_NAME);
        System.out.println("aaaaaaaa00000");
    }

    /**
     * 读取Excel文件第一个工作表中的所有坐标数据（去掉第一行）
     *
     * @param path Excel文件路径
     */
    @SneakyThrows
    public static List readSheetRows(String path) {
        // Each kept row becomes {name, top-left text, bottom-right text}. A row missing any of its
        // first three cells is skipped.
        List<String[]> quesInfoList = new ArrayList<>();
        // 读取文件
        if (path.charAt(0) == '/' && path.indexOf(':') == 2) {
            // A path such as "/C:/data/buttons.xlsx" becomes "C:/data/buttons.xlsx", because a
            // slash before a drive letter is dropped.
            path = path.substring(1);
        }
        File file = new File(path);
        FileInputStream fStream = new FileInputStream(file);
        System.out.println(path + "000000");

        // XSSFWorkbook reads the .xlsx format, so the coordinate file must be in that format.
        Workbook xWorkbook = new XSSFWorkbook(fStream);
        // 4.读取excel中的Sheet[0]
        Sheet sheet = xWorkbook.getSheetAt(0);

        // 5.读取行
        Iterator<Row> rowIterator = sheet.iterator();// 得到行集合的迭代器

        // 循环读取行数据
        while (rowIterator.hasNext()) {
            // 6.根据行，读取列数据
            Row row = rowIterator.next();//得到下一行的数据
            if (row == null) {
                continue;
            }
            // 7.根据列，读取单元格数据
            Cell cell0 = row.getCell(0);
            if (cell0 == null) {
                continue;
            }
            Cell cell1 = row.getCell(1);
            if (cell1 == null) {
                continue;
            }
            Cell cell2 = row.getCell(2);
            if (cell2 == null) {
                continue;
            }
            // All three cells must be text cells, because getStringCellValue throws on a numeric
            // cell.
            String col0 = cell0.getStringCellValue();//[模板图片名称]
            String col1 = cell1.getStringCellValue();//(左上角坐标)
            String col2 = cell2.getStringCellValue();//(右下角坐标)
            // 难点：(67, 302)字符串格式，用spilt(",")[0],spilt(",")[1]取出来
            quesInfoList.add(new String[]{col0, col1, col2});
        }
        // Drops the first collected row as the header. If no row had all three cells, the list is
        // empty and this throws.
        quesInfoList.remove(0);
        xWorkbook.close();
        fStream.close();
        return quesInfoList;

    }


    /**
     * 递归获取指定路径下所有JPG, BMP, PNG格式的模板图片文件的文件名
     *
     * @param file 要遍历的文件夹
     * @param imgs 收集到的图片文件名
     */
    private static void collectImageFiles(File file, List<String> imgs) {
        // Recurses into each subfolder, so images at any depth are gathered into the same list.
        File[] tempFiles = file.listFiles();
        System.out.println(file.getName() + "1111111");
        for (File tempfile : tempFiles) {
            if (tempfile.isDirectory()) {
                collectImageFiles(tempfile, imgs);
            } else {
                String filePath = tempfile.getAbsolutePath();
                // The extension test is case-sensitive. The whole path is kept, so a template in a
                // subfolder is read from there.
                if (filePath.endsWith(".jpg") || filePath.endsWith(".bmp") || filePath.endsWith(".png")) {
                    imgs.add(filePath);
                }
            }
        }
    }

    /**
     * 获取文件夹下第一张图片
     * @param file 要查找的文件夹
     * @return 第一张图片的文件名，没有则为null
     */
    private static String findFirstImage(File file) {
        // Gives just the file name, not the path, of the first image file met in listing order, or
        // null. The caller joins that name to the folder path itself.
        File tempFile[] = file.listFiles();
        String imgName = null;
        System.out.println(file.getName() + "222222");
        for (File file2 : tempFile) {
            if (file2.isDirectory()) {
                findFirstImage(file2);
            } else {
                String filePath2 = file2.getAbsolutePath();
                if (filePath2.endsWith(".jpg") || filePath2.endsWith(".bmp") || filePath2.endsWith(".png")) {
                    imgName = file2.getName();
                    break;
                }
            }
        }
        return imgName;
    }


    /**
     * Returns a map holding "matchResult", the best group key, and "probability", that group's
     * rate as a String.
     */
    public static Map matchTemplates() {
        // 定义一个匹配误差范围的阈值(越小越严格)
        int threshold = 15;
        // 获取Java的屏幕大小
        Dimension dimJava = Toolkit.getDefaultToolkit().getScreenSize();

        // 通过截屏检测的屏幕大小
        Dimension dimDetected = TestScreenSize.detectScreenSize();
        int height = dimDetected.height;
        int width = dimDetected.width;
        int heightJava = (int) dimJava.getHeight();
        int widthJava = (int) dimJava.getWidth();
        // The ratio of detected width to Java's reported width. For example, 2880 / 1920 = 1.5.
        // Matched coordinates are later divided by it so that they compare with the sheet's
        // values.
        Double resizeRatio = Double.valueOf(width) / Double.valueOf(widthJava);
        System.out.println("缩放比:" + resizeRatio);

        /**----------------------------------从Excel中获取所有按钮位置坐标信息----------------------------------**/
        // 创建一个数组接收返回的坐标信息
        List<String[]> param = readSheetRows(MyMain.buttonCoordinatesExcelPath);

        System.out.println(param.size() + "ooooodddddd");
        // Reference boxes are keyed by the sheet's first column, which must equal a template file
        // name without its extension.
        Map<String, int[]> valTemplates = new HashMap<>();

        for (String[] arr : param) {
            System.out.println(Arrays.toString(arr));
            // arr[0]:模板图片名称
            // arr[1]:(381,470)左上角坐标
            // arr[2]:(1538,892)右下角坐标
            String templateName = arr[0];
            String leftTopText = arr[1];
            String rightBottomText = arr[2];

            // 最终要取数的字符数组[381,470]([1538,892])的边界是1
            String strArr1[] = leftTopText.substring(1, leftTopText.length() - 1).split(",");
            String strArr2[] = rightBottomText.substring(1, rightBottomText.length() - 1).split(",");
            // 左上角[381,470]
            int leftTopX = Integer.parseInt(strArr1[0]);
            int leftTopY = Integer.parseInt(strArr1[1]);
            // 右下角[1538,892]
            int rightBottomX = Integer.parseInt(strArr2[0]);
            int rightBottomY = Integer.parseInt(strArr2[1]);
            // If a name repeats in the sheet, the last row's box replaces earlier ones.
            valTemplates.put(templateName, new int[]{leftTopX, leftTopY, rightBottomX, rightBottomY});

        }

        /**----------------------------------获取不同版本下的所有模板图片----------------------------------**/
        // 获取模板文件夹路径的结束位置
        int templateFolderEnd = MyMain.templateImagePath.indexOf("b1920");
        // 模板图片所在的文件夹
        File softwareVersionFolder = new File(MyMain.templateImagePath.substring(0, templateFolderEnd));
        // The folder is templateImagePath cut just before its first "b1920", so that path must
        // contain "b1920". Otherwise indexOf gives -1 and substring throws.
        System.out.println(softwareVersionFolder.getName() + "333333");
        List<String> imgs = new ArrayList<>();
        // 以版本+软件(例如1920x1080x100+W2016-zyzqb)为key
        // 当前版本的当前软件下所有模板图片的集合
        Map<String, List<String>> templatesByVersion = new HashMap<>();
        // When the folder is missing, no groups form and result stays empty.
        if (softwareVersionFolder.exists() && softwareVersionFolder.isDirectory()) {
            // 获取所有JPG, BMP, PNG格式的模板图片文件的文件名
            collectImageFiles(softwareVersionFolder, imgs);

            // 循环遍历 当前版本的所有模板图片
            for (String img : imgs) {
                // 把模板图片名字前面截取拼接上版本组成map的key
                // 例如1920x1080x100+E2010-zyzqb-复制选择单元格.png,得到1920x1080x100+E2010-zyzqb
                String stem = new File(img).getName().split("\\.")[0];
                // The key is the first two "+"-separated fields of the name before its first dot.
                // For example, "b1920x1080x100+W2016-zyzqb+copy.png" gives
                // "b1920x1080x100+W2016-zyzqb". A name with no "+" throws
                // ArrayIndexOutOfBoundsException.
                String sizePart = stem.split("\\+")[0];
                String softwarePart = stem.split("\\+")[1];
                String versionKey = sizePart + "+" + softwarePart;

                //判断map中是否已存在这个versionKey
                if (templatesByVersion.containsKey(versionKey)) {
                    // Templates that share a key form one candidate group, and each group is
                    // scored as a whole below.
                    templatesByVersion.get(versionKey).add(img);
                } else {
                    // 如果不存在，建立新的对应关系
                    List<String> templates = new ArrayList<>();
                    templates.add(img);
                    templatesByVersion.put(versionKey, templates);
                }

            }

        }

        /**----------------------------------匹配每个模板列表----------------------------------**/
        // 获取截图路径中文件名的位置
        int index2 = MyMain.screenShotPath.indexOf("screenShot.bmp");
        System.out.println(index2 + MyMain.screenShotPath + "index2 fdjkhgjdskhgjk");
        // 截图所在的文件夹
        File firstImageFile = new File(MyMain.screenShotPath.substring(0, index2));
        // Stays empty if the screenshot folder is missing. The folder is screenShotPath cut before
        // "screenShot.bmp", so that text must appear in the path or substring throws.
        String firstImageOfCurVersion = "";
        if (firstImageFile.exists() && firstImageFile.isDirectory()) {
            // 获取截图文件夹下的第一张图片
            firstImageOfCurVersion = findFirstImage(firstImageFile);
        }

        // 定义用来装有max-最好匹配概率的集合
        Map<String, Double> result = new HashMap<>();
        System.out.println(templatesByVersion.size() + "---------aaa");
        // 遍历适配多版本下的各模板列表
        for (Map.Entry<String, List<String>> entry : templatesByVersion.entrySet()) {
            // 获取当前版本下软件模板的List
            List<String> templateNameList = entry.getValue();

            // 每个模板图片匹配后获取的坐标
            HashMap<String, int[]> scoreList = new HashMap<>();

            double score = 0d;

            // 当前版本+软件名称字符串(例如1920x1080x100+W2016-zyzqb)
            String versionKey = "";
            /**----------------------------------匹配当前模板列表----------------------------------**/
            // 开始遍历当前版本模板列表
            for (String templatePath : templateNameList) {
                String templateName = new File(templatePath).getName();
                // 解析templates,为了构成当前版本的key
                // 1920x1080x100+E2016-zyzqb
                String sizePart = templateName.split("\\.")[0].split("\\+")[0];
                String softwarePart = templateName.split("\\.")[0].split("\\+")[1];
                // Every template in this list was grouped under the same key, so after the loop
                // versionKey equals entry.getKey().
                versionKey = sizePart + "+" + softwarePart;

                // 进行模板匹配，同时截取当前模板-大模板的左上角，右下角直接存入scoreList<模板名称，坐标list>
                // 当前匹配模板的路径
                String currentTemplatePathName = templatePath;
                Mat screenImage, currentTemplateImage;
                // 路径以"/盘符:"开头时去掉开头的/
                if (MyMain.screenShotPath.charAt(0) == '/' && MyMain.screenShotPath.indexOf(':') == 2) {
                    // The screenshot image is read again for each template. A slash before a drive
                    // letter is dropped, as in readSheetRows.
                    screenImage = Imgcodecs.imread(MyMain.screenShotPath.substring(1, index2) + firstImageOfCurVersion);
                } else {
                    screenImage = Imgcodecs.imread(MyMain.screenShotPath.substring(0, index2) + firstImageOfCurVersion);
                }
                currentTemplateImage = Imgcodecs.imread(currentTemplatePathName);

                // 指定匹配度计算方式
                // TM_SQDIFF_NORMED, 最小化系数匹配(minimize the quadratic)
                // TM_CCORR_NORMED, 相关匹配(multiply the templ)
                // TM_CCOEFF_NORMED, 相关系数匹配 (correlate the image with )
                int matchMethod = Imgproc.TM_CCORR_NORMED;
                // 根据模板获取匹配图片存储的Mat
                int resultW = screenImage.cols() - currentTemplateImage.cols() + 1;
                // There is one result cell per possible top-left position. For example, a
                // 1920-wide screenshot and a 200-wide template give 1920 - 200 + 1 = 1721
                // positions.
                int resultH = screenImage.rows() - currentTemplateImage.rows() + 1;
                Mat probValue = new Mat(resultW, resultH, CvType.CV_32FC1);
                //执行匹配操作，probValue为模板匹配结果图像:
                Imgproc.matchTemplate(screenImage, currentTemplateImage, probValue, matchMethod);
                // 图像的归一化处理
                Core.normalize(probValue, probValue, 0, 1, Core.NORM_MINMAX, -1, new Mat());
                // 获取result中相似度最大值，坐标值，最小值，最小坐标值
                Core.MinMaxLocResult minMaxResult = Core.minMaxLoc(probValue);
                double maxVal = 0, minVal = 0;
                double maxX = 0, maxY = 0;
                double minX = 0, minY = 0;
                // Squared-difference methods score the best match lowest and the others score it
                // highest, so the location comes from minLoc or maxLoc accordingly. With
                // TM_CCORR_NORMED chosen above, maxLoc is used.
                if (matchMethod == Imgproc.TM_SQDIFF || matchMethod == Imgproc.TM_SQDIFF_NORMED) {
                    minVal = minMaxResult.minVal;
                    minX = minMaxResult.minLoc.x;
                    minY = minMaxResult.minLoc.y;
                } else {
                    maxVal = minMaxResult.maxVal;
                    maxX = minMaxResult.maxLoc.x;
                    maxY = minMaxResult.maxLoc.y;
                }

                // 定义左上角和右下角坐标
                double leftTopX, leftTopY, rightBottomX, rightBottomY;
                if (matchMethod == Imgproc.TM_SQDIFF || matchMethod == Imgproc.TM_SQDIFF_NORMED) {
                    leftTopX = minX;
                    leftTopY = minY;
                    //右下角的点的坐标为左上角的点的坐标位置加上模板图像的宽高。
                    rightBottomX = minX + currentTemplateImage.cols();
                    rightBottomY = minY + currentTemplateImage.rows();
                } else {
                    // The far corner is the best location plus the template's width and height.
                    // For example, (400, 300) with a 120x40 template gives (520, 340).
                    leftTopX = maxX;
                    leftTopY = maxY;
                    rightBottomX = maxX + currentTemplateImage.cols();
                    rightBottomY = maxY + currentTemplateImage.rows();
                }
                // Divides by the ratio to turn captured pixels back into Java's coordinate space,
                // so with a ratio of 1.5 a match at x 600 becomes 400. The int casts below then
                // drop any fraction.
                if (resizeRatio != 1.0) {
                    leftTopX /= resizeRatio;
                    leftTopY /= resizeRatio;
                    rightBottomX /= resizeRatio;
                    rightBottomY /= resizeRatio;
                }
                // Keyed by the file name before its first dot, the same key the sheet uses. Two
                // templates with that name in different subfolders leave only the later one.
                scoreList.put(templateName.split("\\.")[0], new int[]{(int) leftTopX, (int) leftTopY, (int) rightBottomX, (int) rightBottomY});
                System.out.println("-------------------------------------------------------");
                // 待匹配的截图名
                System.out.println("待匹配图片：" + firstImageOfCurVersion);
                // 得到待匹配模板图片名
                System.out.println("模板图片：" + currentTemplatePathName);
                // 得到左上角最左点坐标
                System.out.println("匹配得到的左上角坐标：" + (int) leftTopX + "---" + (int) leftTopY);
                // 得到右下角最右点坐标
                System.out.println("匹配得到的右下角坐标：" + (int) rightBottomX + "---" + (int) rightBottomY);
                // 获取Excel中的基准匹配的左上角和右下角的坐标

                int[] arr = valTemplates.get(templateName.split("\\.")[0]);
                // A template with no row in the sheet has no reference and counts as a miss.
                if (arr == null) {
                    continue;
                }
                int leftTopXVal = arr[0];
                int leftTopYVal = arr[1];
                int rightBottomXVal = arr[2];
                int rightBottomYVal = arr[3];

                System.out.println("Excel中的左上角基准坐标：" + leftTopXVal + "---" + leftTopYVal);
                System.out.println("Excel中的右下角基准坐标：" + rightBottomXVal + "---" + rightBottomYVal);
                // This check only prints its verdict. The count that scores the group is computed
                // separately from scoreList in the loop below.
                if (Math.abs((int) leftTopX - leftTopXVal) <= threshold && Math.abs((int) leftTopY - leftTopYVal) <= threshold
                        && Math.abs((int) rightBottomX - rightBottomXVal) <= threshold && Math.abs((int) rightBottomY - rightBottomYVal) <= threshold) {

                    System.out.println("***匹配正确，坐标大小差值符合阈值范围！");
                } else {
                    System.out.println("***匹配错误，坐标大小差值超过阈值范围！");
                }
            }
            // Counts the templates in this group whose four matched coordinates each lie within
            // threshold (15) pixels of the reference, inclusive.
            int allCurrentTemplateNum = 0;

            for (Map.Entry<String, int[]> scoreListInfo : scoreList.entrySet()) {
                // 模板图片名字
                String tempImgName = scoreListInfo.getKey();
                int[] matchedBox = scoreListInfo.getValue();
                int leftX = matchedBox[0];
                int leftY = matchedBox[1];
                int rightX = matchedBox[2];
                int rightY = matchedBox[3];
                int[] referenceBox = valTemplates.get(tempImgName);
                if (referenceBox == null) {
                    continue;
                }
                int leftXVal = referenceBox[0];
                int leftYVal = referenceBox[1];
                int rightXVal = referenceBox[2];
                int rightYVal = referenceBox[3];

                // For example, matched (395, 480, 1550, 900) against the reference (381, 470,
                // 1538, 892) differs by 14, 10, 12 and 8. All are within 15, so it counts, while a
                // single difference of 16 would fail it.
                if (Math.abs(leftX - leftXVal) <= threshold && Math.abs(leftY - leftYVal) <= threshold
                        && Math.abs(rightX - rightXVal) <= threshold && Math.abs(rightY - rightYVal) <= threshold) {
                    allCurrentTemplateNum += 1;
                }

            }
            // 计算当前版本下各模板的匹配率
            DecimalFormat df = new DecimalFormat("0.00");// 格式化小数，不足的补0
            // Templates with no sheet row stay in the denominator and so lower the rate. For
            // example, 2 hits out of 3 gives 0.666..., which is formatted and reparsed as 0.67.
            double currentTemplateProbability = Double.parseDouble(df.format(Double.valueOf(allCurrentTemplateNum) / Double.valueOf(scoreList.size())));
            // Each group key occurs once in templatesByVersion, so each group puts exactly one
            // rate into result.
            result.put(versionKey, currentTemplateProbability);
            System.out.println("********************************************************************");
            System.out.println("在版本：" + versionKey + "，匹配到的坐标符合基准坐标的准确率：" + currentTemplateProbability);
            System.out.println("********************************************************************");
        }

        // 获取准确率列表并从大到小排序
        // 将Map集合转换成List集合
        List<Map.Entry<String, Double>> sortedRates = new ArrayList<Map.Entry<String, Double>>(result.entrySet());

        // 使用Collections.sort,通过Comparator比较器,按值从大到小排序
        Collections.sort(sortedRates, new EntryValueComparator());
        // sortedRates now runs from the highest rate down. Sorting is stable, so equal rates keep
        // HashMap iteration order and which tied key wins is not fixed.
        System.out.println("所有版本下匹配的准确率由大到小输出：");
        for (Map.Entry<String, Double> entry : sortedRates) {
            System.out.println(entry.getKey() + " : " + entry.getValue());
        }

        Map res = new HashMap();
        System.out.println(sortedRates);
        System.out.println("======");
        // An empty result, such as when no template folder was found, makes get(0) throw
        // IndexOutOfBoundsException.
        Double bestRate = sortedRates.get(0).getValue();
        String bestKey = sortedRates.get(0).getKey();
        System.out.println("-----------------程序运行结束----------------------");
        res.put("matchResult", bestKey);
        res.put("probability", String.valueOf(bestRate));

        return res;

    }

    /**
     * 解析最优匹配结果，得到屏幕宽、高、缩放比和软件名称
     */
    public static Map parseMatchResult() {
        // 拿到当前模式模板匹配得到的软件名称
        String matchResult = (String) matchTemplates().get("matchResult");
        // 去除最前面的字符，例如：b1920x1080x100+E2016-zyzqb（模板图片名以b开头）
        matchResult = matchResult.substring(1);
        // This second call runs matchTemplates again in full, with all files reread and all
        // templates rematched, and takes the rate from that run.
        String probability = (String) matchTemplates().get("probability");
        // 解析得到屏幕宽，高，缩放比
        String t1 = matchResult.split("\\+")[0];
        //获取宽
        String configWidth = t1.split("x")[0];
        //获取高
        String configHeight = t1.split("x")[1];
        //获取缩放比
        String configScaling = t1.split("x")[2] + "%";
        //获取软件版本标识
        String configSoftware = matchResult.split("\\+")[1];

        // For example, "b1920x1080x125+W2016-zyzqb" loses its first character above and then gives
        // width "1920", height "1080", scaling "125%" and code "W2016-zyzqb".
        Map<String, String> softwareMapEn2Ch = new HashMap<String, String>();
        // 软件版本映射
        // Word版本映射
        softwareMapEn2Ch.put("W2021-jtxsb", "Word2021家庭学生版");
        softwareMapEn2Ch.put("W2021-zyzqb", "Word2021专业增强版");
        softwareMapEn2Ch.put("W2019-jtxsb", "Word2019家庭学生版");
        softwareMapEn2Ch.put("W2019-zyzqb", "Word2019专业增强版");
        softwareMapEn2Ch.put("W2016-jtxsb", "Word2016家庭学生版");
        softwareMapEn2Ch.put("W2016-zyzqb", "Word2016专业增强版");
        softwareMapEn2Ch.put("W2010-zyzqb", "Word2010专业增强版");

        // Excel版本映射
        softwareMapEn2Ch.put("E2021-jtxsb", "Excel2021家庭学生版");
        softwareMapEn2Ch.put("E2021-zyzqb", "Excel2021专业增强版");
        softwareMapEn2Ch.put("E2019-jtxsb", "Excel2019家庭学生版");
        softwareMapEn2Ch.put("E2019-zyzqb", "Excel2019专业增强版");
        softwareMapEn2Ch.put("E2016-jtxsb", "Excel2016家庭学生版");
        softwareMapEn2Ch.put("E2016-zyzqb", "Excel2016专业增强版");
        softwareMapEn2Ch.put("E2010-zyzqb", "Excel2010专业增强版");

        // PPT版本映射
        softwareMapEn2Ch.put("P2021-jtxsb", "PowerPoint2021家庭学生版");
        softwareMapEn2Ch.put("P2021-zyzqb", "PowerPoint2021专业增强版");
        softwareMapEn2Ch.put("P2019-jtxsb", "PowerPoint2019家庭学生版");
        softwareMapEn2Ch.put("P2019-zyzqb", "PowerPoint2019专业增强版");
        softwareMapEn2Ch.put("P2016-jtxsb", "PowerPoint2016家庭学生版");
        softwareMapEn2Ch.put("P2016-zyzqb", "PowerPoint2016专业增强版");
        softwareMapEn2Ch.put("P2010-zyzqb", "PowerPoint2010专业增强版");

        // A software code missing from this table leaves "configSoftware" as null.
        String finalSoftwarePathName = softwareMapEn2Ch.get(configSoftware);


        // Every value stored is a String, including probability, and main casts them back.
        Map res = new HashMap();

        res.put("configWidth", configWidth);
        res.put("configHeight", configHeight);
        res.put("configScaling", configScaling);
        res.put("configSoftware", finalSoftwarePathName);
        res.put("probability", probability);

        return res;
    }

    public static void main(String[] args) throws IOException {
        // These run before matching, which reads MyMain.buttonCoordinatesExcelPath,
        // templateImagePath and screenShotPath. parseInt below throws if the key's width or height
        // part is not a number.
        new AppConfig();
        new MyMain();
        // 调用模板匹配函数，得到最优匹配所得到的软件
        Map configSoftwareInfo = parseMatchResult();
        // 宽
        int configWidth = Integer.parseInt((String) configSoftwareInfo.get("configWidth"));
        // 高
        int configHeight = Integer.parseInt((String) configSoftwareInfo.get("configHeight"));
        // 缩放比例
        String configScaling = (String) configSoftwareInfo.get("configScaling");
        // 软件名
        String configSoftware = (String) configSoftwareInfo.get("configSoftware");

        System.out.println("宽：" + configWidth + "，高：" + configHeight + "，分辨率：" + configScaling + "，软件版本：" + configSoftware);
    }
}
