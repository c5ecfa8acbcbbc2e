package com.weldemex.kuozhi.cuour.module.classroom.bean;

import com.ralronex.wujiaxinli.module.ai.bean.AiQuestion;

import java.util.List;

/**
 * What the server answers for a lesson's video points (api.ApiService.listLessonQuestions): the
 * points of the video, each at a second of it, with the question asked there.
 */
public class VideoPoints {
    private List<Point> points;

    public List<Point> getPoints() {
        return points;
    }

    public static class Point {
        private int id;
        private int play_time;
        /** 2 once the user has answered the point's question. */
        private int is_do;
        private AiQuestion question;

        public int getId() {
            return id;
        }

        public int getPlay_time() {
            return play_time;
        }

        public int getIs_do() {
            return is_do;
        }

        public void setIs_do(int is_do) {
            this.is_do = is_do;
        }

        public AiQuestion getQuestion() {
            return question;
        }
    }
}
