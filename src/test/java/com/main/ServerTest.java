/*
 * Runs against the harness's server in a logged-in Word2016 session. A question not in the
 * data-match file is answered by the server and guided. A question naming no button ends in free
 * mode without blocking the next question. Once the server is stopped, the user is told it cannot
 * be reached, and @Order puts that stop last.
 */
package com.main;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static com.main.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ServerTest {

    @BeforeAll
    static void start() throws Exception {
        freshConfig(loggedIn());
        startOffice("Word2016专业增强版", true);
        startProgram();
    }

    @AfterAll
    static void stop() {
        stopOffice();
    }

    @Test
    @Order(1)
    void aQuestionMissingFromDataMatchIsAnsweredByTheServerAndGuided() throws Exception {
        int mark = guide("怎么绘制表格", "[Word, 插入, 表格, 绘制表格]");
        // The server's JSON reply and a trial-expired notice must both be printed after the mark.
        assertTrue(out.indexOf("{\"data\":{\"answer\":\"#绘制表格\"}}", mark) > 0);
        assertTrue(out.indexOf("试用时间已到，请充值！！", mark) > 0);
        restart();
    }

    @Test
    @Order(2)
    void aQuestionNamingNoButtonShowsTheTextThenFreeMode() throws Exception {
        int mark = guide("今天天气怎么样", "本轮提示结束，点击重做按钮返回");
        assertTrue(out.indexOf("没有找到与该问题相关的功能", mark) > 0);
        restart();
        guide("粘贴", "[Word, 开始, 粘贴]");
        restart();
    }

    @Test
    @Order(3)
    void withoutTheServerTheUserIsTold() throws Exception {
        // Stops the server, so the question below has nothing to connect to.
        server.stop(0);
        int mark = ask("怎么绘制表格");
        waitFor("无法连接至服务器，请稍后再试", mark);
    }
}
