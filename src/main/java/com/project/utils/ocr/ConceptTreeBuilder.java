/*
 * Captures the screen for OCR, then uses the recognised first-row tab names to rebuild the first
 * line of a concept subordinate tree file with recomputed tab coordinates. generateConceptTree
 * reads the edition, resolution and scaling from the MainFrame combos, stores them in AppConfig
 * and rewrites resource/config/config_info. It makes a per-configuration "_copy" snapshot of the
 * tree once, rewrites that snapshot into a fixed temp file, and only then calls overwriteTreeFile
 * to copy the temp over MyMain.conceptTreePath. The OCR reply must be passed into
 * generateConceptTree by the caller; the two methods share only AppConfig and the file paths.
 */
package com.project.utils.ocr;

import com.main.AppConfig;
import com.main.MainFrame;
import com.main.MyMain;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * 概念从属树构建器。
 * 该类根据 OCR 识别出的首行按钮文本来更新概念从属树文件中的按钮坐标。
 *
 */
public class ConceptTreeBuilder {
	
	public static String lastOcrResult = "";
		
	/**
	 * Screenshots the rectangle from (0,0) sized AppConfig.screenWidth by screenHeight and saves
	 * it to resource/image/shot/test.png. The saved file is Base64-encoded, sent as the
	 * URL-encoded "image" form field, and the raw reply is returned. Any exception gives null.
	 */
	public static String captureScreenOcr() {
		String url = AppConfig.ocrUrl + "/rest/2.0/ocr/v1/general_basic";  // 通用版的url
		try {
			/**
			 * 截屏后保存，然后传至方法中进行ocr识别处理
			 */
			Robot robot = new Robot();  // 实例化
			Rectangle rectangle = new Rectangle(0,0,AppConfig.screenWidth,AppConfig.screenHeight);  // 设置截屏范围的起点坐标和截取的宽和高（起点坐标均为0，从左上角到右下角）
			BufferedImage image = robot.createScreenCapture(rectangle);  // 调用 Robot 对象中 createScreenCapture 方法进行截屏操作，返回图片数据保存在 image 中
			String srcFileName = "resource/image/shot/test.png";  // 保存文件地址
			File file = new File(srcFileName);
			ImageIO.write(image, "jpg", file);   // 写入文件中
		    
			// 图片文件的 Base64 编码
			String target = Base64Encoder.encode(FileIoUtils.readFileBytes(srcFileName));  
			// 请求参数的内容
			String param = "image=" + URLEncoder.encode(target, "UTF-8");
			// 获取 token
			String accessToken = BaiduTokenClient.getAccessToken();
			
			// A new token is requested on every call; whatever getAccessToken returned, including
			// null, is handed to the post.
			String res = OcrHttpClient.post(url, accessToken, param);
			return res;

		} catch (Exception e) {
            e.printStackTrace();
        }
		return null;
	}
	
	
	/**
	 * softwareName is the text before the first "2" in the edition selected in the combo, for example
	 * "Word2019" gives "Word". An edition without "2" throws.
	 */
	public static void generateConceptTree (String ocrReply) {
		/**
		 * 封装各种快速构建需要的属性信息
		 */
		String selectedEdition = String.valueOf(MainFrame.versionCombo.getSelectedItem());
		String softwareName = selectedEdition.substring(0,selectedEdition.indexOf("2"));
		// OCR 识别出的首行文本
		List<String> list = new ArrayList<>();

		// 第一次识别内容的预处理,按逗号来切割识别文本信息，得到识别结果集合
		String[] ocrFields = ocrReply.split(",");
		
		
		/**
		 * 先解析提取出识别结果
		 */
		System.out.println("**************第一步处理：**************");
		// Each of the first 19 comma pieces must contain a colon, or indexing throws. A value is
		// kept only when it is longer than 2 characters, and substring(1, len-2) drops one leading
		// and two trailing characters. For example, the 5-character value "开始"} (quote, 开, 始,
		// quote, brace) becomes 开始.
		for (int i = 0; i < 19; i++) {   // 19 < ocrFields.length
			String[] keyValue = ocrFields[i].split(":");
			if (keyValue[1].length() > 2) {
				String result = keyValue[1].substring(1,keyValue[1].length()-2);
				list.add(result);				
			}	
		}
		
        System.out.println("**************第一步处理后，首行按钮："+"**************");
        System.out.println(list);
		
        /**
         * 所有首行可能出现的按钮名称
         */
		Set<String> set = new HashSet<>();  // set是无序的，list是有序的
		// Known first-row tab names. An OCR string is taken as is only when it matches one of
		// these exactly; otherwise its substrings are searched below.
		set.add("文件");
		set.add("开始");
		set.add("插入");
		set.add("绘图");
		set.add("设计");
		set.add("布局");
		set.add("引用");
		set.add("邮件");
		set.add("审阅");
		set.add("视图");
		set.add("帮助");
		set.add("有道翻译");
		set.add("百度网盘");
		set.add("模板中心");
		set.add("MathType");
		set.add("背景消除");
		set.add("加载项");
		set.add("PDF工具集");
		set.add("福昕PDF");
		set.add("开发工具"); 
		set.add("Power Pivot");

		set.add("图片格式");
		set.add("表设计");
		set.add("表布局");
		set.add("页眉和页脚");
		set.add("博客文章");
		set.add("大纲显示");
		set.add("书法");
		set.add("Syntex");
		set.add("OfficePLUS");
		set.add("页面布局");
		set.add("公式");
		set.add("数据");
		set.add("团队");

		set.add("切换");
		set.add("动画");
		set.add("幻灯片放映");
		set.add("录制");
		set.add("情节提要");
		set.add("合并");
		set.add("灰度");
		set.add("黑白模式");
		set.add("幻灯片母版");
		set.add("讲义母版");
		set.add("备注母版");
		set.add("音频格式");
		set.add("形状格式");
		set.add("视频格式");
		set.add("视频播放");
		set.add("音频播放");
		
		// 概念中存在，但首行未必存在的按钮的集合
		Set<String> set2 = new HashSet<>();
		// Contextual tabs: when one of these sits at or after originalButtonNum, meaning it was
		// appended rather than recognised, it takes its reference coordinates from the last
		// recognised tab instead of its predecessor.
		set2.add("图片格式");
		set2.add("表设计");
		set2.add("表布局");
		set2.add("页眉和页脚");
		set2.add("音频格式");
		set2.add("音频播放");
		set2.add("视频格式");
		set2.add("视频播放");
		set2.add("形状格式");
		
		/**
		 * 与识别结果进行匹配，依次校准识别结果（注意保持识别结果中的先后次序）
		 */
		List<String> buttonsNames = new ArrayList<>();
		// Recognition order is kept and duplicates are dropped. For an unmatched string, every
		// substring [j,k] is tried; on a match, j jumps past it and the inner loop continues from
		// the new j. Example: "开始插入" matches 开始 at j=0, j becomes 2, then 插入 matches and j becomes
		// 4, giving 开始 and 插入.
		for (int i=0;i<list.size();i++) {
			if (set.contains(list.get(i))) {
				if (!buttonsNames.contains(list.get(i))) {
					buttonsNames.add(list.get(i));				
				}
			} else {
				// 按钮名称解析不准确，切分后逐个匹配
				for (int j=0;j<list.get(i).length();j++) {
					for (int k=j;k<list.get(i).length();k++) {
						String result = list.get(i).substring(j,k+1);						
						if (set.contains(result)) {
							j+=result.length();   // 防重复判断
							if (!buttonsNames.contains(result)) buttonsNames.add(result);
						}						
					}					
				}
			}
		}
		
		// 当前首行按钮的总数
		int originalButtonNum = buttonsNames.size();
		
		// 按软件类型补充概念树中存在但首行可能缺失的按钮
		if (softwareName.equals("Word")) {
			// Names appended here all land at index originalButtonNum or later, which is what
			// later routes them to the last recognised tab as reference.
			buttonsNames.add(buttonsNames.size(), "图片格式");					
			buttonsNames.add(buttonsNames.size(), "表设计");					
			buttonsNames.add(buttonsNames.size(), "页眉和页脚");					
			buttonsNames.add(buttonsNames.size(), "表布局");
		} else if (softwareName.equals("Excel")) {
			buttonsNames.add(buttonsNames.size(), "图片格式");					
			buttonsNames.add(buttonsNames.size(), "表设计");
		} else if (softwareName.equals("PowerPoint")) {
			buttonsNames.add(buttonsNames.size(), "图片格式");					
			buttonsNames.add(buttonsNames.size(), "表设计");					
			buttonsNames.add(buttonsNames.size(), "表布局");
			buttonsNames.add(buttonsNames.size(), "音频格式");
			buttonsNames.add(buttonsNames.size(), "形状格式");
			buttonsNames.add(buttonsNames.size(), "视频格式");
			buttonsNames.add(buttonsNames.size(), "音频播放");
			buttonsNames.add(buttonsNames.size(), "视频播放");
		}

        System.out.println("**************第二步处理后，首行按钮："+"**************");
        System.out.println(buttonsNames);
        
		
		// 存储首行的按钮对应的坐标
		Map<String,String> buttonsCoMap = new HashMap<>();
		// 左
		int l0 = 0;
		// 上
		int t0 = 0;
		
		BufferedReader br = null;
		BufferedWriter bw = null;
		File outputFile = null;


		try {
			/**
			 * 先记录基本项信息：分辨率，缩放比例，应用版本等
			 */
			String version = String.valueOf(MainFrame.versionCombo.getSelectedItem());
			String resolution = String.valueOf(MainFrame.resolutionCombo.getSelectedItem());
			// The regex " * " matches one or more spaces. So "1920 * 1080" splits into 1920, *,
			// 1080, width becomes "1920", and removing "1920 * " leaves height "1080".
			String width = resolution.split(" * ")[0].trim();
			String height = resolution.replace(width + " * ", "");
			String scaling = String.valueOf(MainFrame.scalingCombo.getSelectedItem());
			
			// 更新配置信息
			AppConfig.screenWidth = Integer.parseInt(width);
			// A non-numeric combo value throws NumberFormatException, which is not caught in this
			// method.
			AppConfig.screenHeight = Integer.parseInt(height);
			AppConfig.scalingFactor = scaling;
			AppConfig.softwareEdition = version;
			
			
			// 定义输出流
			OutputStreamWriter osWriter = null;
			FileOutputStream fos = null;
			
			try {
				// config_info is overwritten whole, with one ">>key>>value" line per setting.
				String configPath = "resource/config/config_info";
				fos = new FileOutputStream(configPath);
				osWriter = new OutputStreamWriter(fos,"UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			
			BufferedWriter bWriter = new BufferedWriter(osWriter);
			
			try {
				
				bWriter.write(">>width>>" + width);
				bWriter.newLine();
				bWriter.write(">>height>>" + height);
				bWriter.newLine();
				bWriter.write(">>scaling>>" + scaling);
				bWriter.newLine();
				bWriter.write(">>software>>" + version);
				bWriter.newLine();
				
				// 更新的配置信息
				bWriter.write(">>pictureScalingMode>>" + AppConfig.pictureScalingMode);
				bWriter.newLine();
				bWriter.write(">>autoMaximizeWindow>>" + AppConfig.autoMaximizeWindow);
				bWriter.newLine();
				bWriter.write(">>interactiveMode>>" + AppConfig.interactiveMode);
				bWriter.newLine();
				// enableArrow is always written as true, whatever AppConfig holds.
				bWriter.write(">>enableArrow>>true");
				bWriter.newLine();
				bWriter.write(">>officeFlag>>" + AppConfig.officeFlag);
				bWriter.newLine();
				bWriter.write(">>softwareName>>" + AppConfig.softwareName);
				bWriter.newLine();
				
			} catch (IOException e1) {
				e1.printStackTrace();
			} finally {
				try {
					bWriter.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			
			
			
			/**
			 * 根据选择的软件版本和分辨率等信息加载对应的概念从属树文件。
			 */
			new MyMain();
			File src = new File(MyMain.conceptTreePath);
			// The snapshot name combines edition, width, height and scaling; for example, edition
			// E at 1920×1080 with scaling S gives ConceptualSubordinateTreeE_1920_1080_S_copy.txt.
			// The snapshot is copied from the current tree only when it is absent, so each later
			// run starts from that first snapshot rather than from the previously rewritten tree.
			outputFile = new File("resource/CST/ConceptualSubordinateTree" + AppConfig.softwareEdition + "_" + AppConfig.screenWidth + "_" + AppConfig.screenHeight + "_" + AppConfig.scalingFactor + "_copy.txt");
			if (!outputFile.exists()) {
				br = new BufferedReader(new FileReader(src));			
				bw = new BufferedWriter(new FileWriter(outputFile));
				
				String temp = "";
				while ((temp=br.readLine()) != null) {
					bw.write(temp);
					bw.newLine();
				}
				bw.close();
				br.close();				
			}
			
			// Reads the snapshot and writes into the fixed temp file; outputFile is reused to name
			// the temp.
			br = new BufferedReader(new FileReader(outputFile));
			outputFile = new File("resource/CST/ConceptualSubordinateTree_temp.txt");	
			bw = new BufferedWriter(new FileWriter(outputFile));
			
			
			String line = null;  // 缓存每次读取的一行内容
			StringBuilder sb = null;   // 存储修改（主要是坐标修改）后的字符串结果
			int count = 0;  // 用来确定次数
			while ((line = br.readLine()) != null) {
				sb = new StringBuilder();
				
				// Only the first line (count 0) is rebuilt. Every other line keeps its text and
				// has only its 当前坐标 replaced when its 当前结点 is a first-row tab.
				if (count == 0) {

					// 更新前的概念按钮名称
					int tree = line.indexOf("文件");  // 首个子结点“文件”的位置
					int subPoint = line.indexOf("子结点坐标");   // subPoint 是按钮名称结尾的下一个位置开始的索引
					String buttonOri = line.substring(tree,subPoint-2);  // 按钮名称之前都是空字符，按钮名称结尾倒数第二个是空字符，最后一个是“)（”，也应该去掉
					int startIndexOri=0, figPosiOri=0;
					// If 开始 or 图片格式 is not among the children, startIndexOri or figPosiOri stays
					// 0, and the first child's coordinates are used in its place.
					String[] buttons = buttonOri.split(" ");
					// 存储概念从属树中的子结点的集合
					List<String> childNames = new ArrayList<>();
					for (int i=0;i<buttons.length;i++) {
						if (buttons[i].equals("开始")) {
							startIndexOri = i;   // 够获取“开始”按钮的位置
						} 
						if (buttons[i].equals("图片格式")) {
							figPosiOri = i;   // 够获取“图片格式”按钮的位置
						}
						childNames.add(buttons[i]);
					}
					
					// 更新前的坐标信息
					String buttonCoOri =line.substring(subPoint+6,line.length()-3);  // 去掉了按钮名
					String[] buttonsOri = buttonCoOri.split(" ");

					System.out.println("**************切分前，概念从属树中首行按钮对应坐标："+"**************");
					System.out.println(Arrays.toString(buttonsOri));			
					
					List<String> childCoords = new ArrayList<>();
					// Coordinates come in groups of four (left, top, right, bottom); a count that
					// is not a multiple of 4 throws ArrayIndexOutOfBoundsException.
					for (int i=0;i<buttonsOri.length;i+=4) {
						StringBuilder s = new StringBuilder();   // 每4个数坐标拼接成一个字符串
						s.append(buttonsOri[i]+" ").append(buttonsOri[i+1]+" ").append(buttonsOri[i+2]+" ").append(buttonsOri[i+3]);
						childCoords.add(s.toString());
					}
					
					System.out.println("**************左上右下四组一个，切分后，概念从属树中首行按钮对应坐标："+"**************");
					System.out.println(childCoords);			
					
					
					
					// 以首个子结点的坐标作为参考
					buttonsCoMap.put(childNames.get(0), childCoords.get(0));
					// 首个子结点排在最前，作为后续按钮的参考（未被识别时补上）
					if (!buttonsNames.remove(childNames.get(0))) {
						originalButtonNum++;
					}
					buttonsNames.add(0, childNames.get(0));
					
					String begin = childCoords.get(startIndexOri);   // 获取“开始”的坐标，不变
					String fig = childCoords.get(figPosiOri);   // “图片格式”按钮的坐标
					String[] startCoords = begin.split(" ");
					String[] figCoords = fig.split(" ");
					
					int l1 = Integer.parseInt(startCoords[0]);
					int t1 = Integer.parseInt(startCoords[1]);
					int r1 = Integer.parseInt(startCoords[2]);
					int b1 = Integer.parseInt(startCoords[3]);
					// Example: if 开始 spans 60..100 and 图片格式 spans 500..570, then startWidth=40,
					// charWidth=(70-40)/2=15 (the per-character width) and padding=40-30+2=12. A
					// 2-char button is then 12+2*15=42 wide. The division truncates.
					int startWidth = r1 - l1;
					// 根据“图片格式”按钮的坐标计算补充上其他按钮的位置坐标
					int figLeft = Integer.parseInt(figCoords[0]);
					int figTop = Integer.parseInt(figCoords[1]);
					int figRight = Integer.parseInt(figCoords[2]);
					int figBottom = Integer.parseInt(figCoords[3]);
					int charWidth = (figRight - figLeft - startWidth)/2;
					int padding = startWidth - 2 * charWidth + 2;
						
					// 根据首行按钮的名称数组，添加补充缺失的按钮名称
					for (int i=0;i<buttonsNames.size();i++) {
						if (!childNames.contains(buttonsNames.get(i))) {
							childNames.add(buttonsNames.get(i));
						}
					}
					
					
					System.out.println("**************准备计算生成当前按钮的新坐标："+"**************");
					System.out.println("首行第一个按钮作为参考坐标（用来推后续按钮的坐标）："+buttonsCoMap);
					
					
					// 给新属树按照首行按钮的顺序生成对应一组坐标
					StringBuilder strb = null;
					for (int i=1;i<buttonsNames.size();i++) {   // 默认第一个按钮为“文件”，坐标就取“文件”的坐标，不需要计算，所以下标从1开始
						String[] refCoords;
						// Each reference is already in buttonsCoMap because entries are filled in
						// index order from 0. Example: recognised [文件, 开始, 插入] gives
						// originalButtonNum 3, and Excel then appends 图片格式 and 表设计. Both of those
						// take 插入 at index 2 as reference, so both start at its right edge.
						if (set2.contains(buttonsNames.get(i)) && i >= originalButtonNum) {
							// 补充的按钮以首行最后一个原有按钮的坐标为参考（识别到的按钮以前一按钮为参考）
							System.out.println(buttonsNames.get(i) + "按钮的前一按钮："+buttonsNames.get(originalButtonNum-1));
							refCoords = buttonsCoMap.get(buttonsNames.get(originalButtonNum-1)).split(" ");
						} else {
							refCoords = buttonsCoMap.get(buttonsNames.get(i-1)).split(" ");
						}
						// 初始化坐标上下左右的值（0 0 0 0）
						l0=t0=0;
						// 后一个按钮默认的左坐标等于前一个按钮的右坐标
						int l0Temp = Integer.parseInt(refCoords[2]);
						String text = buttonsNames.get(i);
						// 特殊按钮需要单独设置
						if (buttonsNames.get(i).equals("表布局")) {
							l0 = l0Temp+padding+text.length()*charWidth;
							t0 = figTop;
							int r0 = l0 + padding+(text.length()-1)*charWidth;
							int b0 = figBottom;
							strb = new StringBuilder();
							strb.append(l0+" ").append(t0+" ").append(r0+" ").append(b0);
							buttonsCoMap.put(buttonsNames.get(i), strb.toString());
						} else if (buttonsNames.get(i).equals("音频播放") || buttonsNames.get(i).equals("视频播放")){
							l0 = l0Temp+padding+text.length()*charWidth;
							t0 = figTop;
							int r0 = l0 + padding+(text.length()-2)*charWidth;
							int b0 = figBottom;
							strb = new StringBuilder();
							strb.append(l0+" ").append(t0+" ").append(r0+" ").append(b0);
							buttonsCoMap.put(buttonsNames.get(i), strb.toString());
						} else {
							l0 = l0Temp;
							t0 = figTop;
							int r0 = l0 + padding+text.length()*charWidth;
							int b0 = figBottom;
							strb = new StringBuilder();
							strb.append(l0+" ").append(t0+" ").append(r0+" ").append(b0);
							buttonsCoMap.put(buttonsNames.get(i), strb.toString());
						}
					}
										
					System.out.println("**************新生成的当前按钮的坐标如下："+"**************");
					for (String s : buttonsNames) {
						System.out.println(s + ":" + buttonsCoMap.get(s));
					}
					
					// 构造首行坐标时候要用
					String space = " ";
					
					// 根据首行坐标集合来添加概念从属树的首行
					sb.append("(assertInt (概念从属树 (树名 " + softwareName + ")(标识 " + softwareName + "0-000)(子结点标识");
					for (int i=0;i<childNames.size();i++) {
						if (i<=8) {  // 为了更好的对齐
							sb.append(space + softwareName + "1-00"+(i+1));						
						} else {
							sb.append(space + softwareName + "1-0"+(i+1));
						}
					}
					sb.append(")(当前结点 " + softwareName + ")(当前坐标" + "  0 0 0 0)(当前结点类型 主菜单在)(参数-1 暂无)(参数-2 比较实用)(子结点 ");
					for (int i=0;i<childNames.size();i++) {
						sb.append(space + childNames.get(i));	
					}
					sb.append(")(子结点坐标");
					String cooStr = "";
					for (int i=0;i<childNames.size();i++) {
						// A child with no computed coordinates, such as a tree child that is not
						// in buttonsNames, takes the last coordinate group from the original line.
						if (buttonsCoMap.get(childNames.get(i)) == null) {
							cooStr = childCoords.get(childCoords.size() - 1);
						} else {
							cooStr=buttonsCoMap.get(childNames.get(i));
						}						
						sb.append(space + cooStr);
					}	
					sb.append(")))");
					
				} else {
					// Each line must contain 当前结点 before 当前坐标, and 当前结点类型 after them. indexOf
					// finds the first 当前结点, and idxStart+5 skips that word and a space to reach
					// the node name, which ends two characters before 当前坐标.
					int idxStart = line.indexOf("当前结点");  // 当前结点的起始索引
					int idxTop = line.indexOf("当前坐标");  // 当前坐标的起始索引
					int idxEnd = line.indexOf("当前结点类型");  // 子结点类型的起始索引
					
					// 获取各个按钮的名称并拼接
					sb.append(line.substring(0,idxStart) + "当前结点" + " " + line.substring(idxStart+5,idxTop-2));
					
					// 首行按钮使用新生成的坐标
					if (buttonsNames.contains(line.substring(idxStart+5,idxTop-2))) {
						String btnName = line.substring(idxStart+5,idxTop-2);
						String coordinate = buttonsCoMap.get(btnName);
						sb.append(")(当前坐标" + " " + coordinate);
						sb.append(")("+line.substring(idxEnd));
					} else {
						sb.append(")("+line.substring(idxTop));
					}
				}				
				String res = sb.toString();
				bw.write(res);
				bw.newLine();
				
				count++;
			}
        } catch (IOException e) {  
            e.printStackTrace();
            // 临时文件不完整，不覆盖概念从属树文件
            return;
        } finally {
            // Runtime exceptions, such as parse or index failures, also leave through this finally
            // and so skip overwriteTreeFile.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bw != null) {
                try {
                	bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
		
		// 用临时文件的内容覆盖概念从属树文件
		overwriteTreeFile();
	}
	
	/**
	 * Copies the temp file line by line over MyMain.conceptTreePath, writing a line separator
	 * after every line, including the last. The reader is opened first, so a missing temp file
	 * throws before the target is opened for writing.
	 */
	public static void overwriteTreeFile() {
        BufferedReader reader = null;  
        BufferedWriter writer = null;  
  
        try {  
            // 创建一个字符输入流来读取源文件      
            reader = new BufferedReader(new FileReader(new File("resource/CST/ConceptualSubordinateTree_temp.txt")));  
              
            // 创建一个字符输出流来写入目的文件  
            writer = new BufferedWriter(new FileWriter(new File(MyMain.conceptTreePath)));  
  
            // 逐行读取源文件并写入目的文件  
            String line = null;  
            while ((line = reader.readLine()) != null) {  
                writer.write(line);  
                writer.newLine(); // 写入一个行分隔符  
            }
        } catch (IOException e) {  
            e.printStackTrace();  
        } finally {  
            // 关闭输入流和输出流  
            if (reader != null) {  
                try {  
                    reader.close();  
                } catch (IOException e) {  
                    e.printStackTrace();  
                }  
            }  
            if (writer != null) {  
                try {  
                    writer.close();  
                } catch (IOException e) {  
                    e.printStackTrace();  
                }  
            }  
        }  
    }
}
