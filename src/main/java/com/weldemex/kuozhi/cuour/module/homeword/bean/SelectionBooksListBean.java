package com.weldemex.kuozhi.cuour.module.homeword.bean;

import java.util.List;

/**
 * The word books the user may pick (words_api/getBooksList): the books, and book_select_res, the
 * state of the user's pick (2: a book is being learned, its progress shows).
 */
public class SelectionBooksListBean {

    private List<BookListBean> book_list;
    private int book_select_res;

    public List<BookListBean> getBook_list() {
        return book_list;
    }

    public int getBook_select_res() {
        return book_select_res;
    }

    /**
     * One word book: type 1 is learned by a day plan (words a day, days left), type 2 by chapters;
     * its words learned of all, the part done (rate, in percent) and whether the server marks it as
     * the user's book (is_select 1). selectBook is the pick made on the screen.
     */
    public static class BookListBean {
        private int id;
        private int type;
        private String name;
        private String icon;
        private String description;
        private int book_num;
        private int learn_num;
        private String rate;
        private int everyday_words_num;
        private int surplus_day;
        private int selected;
        private int is_select;
        private int book_select_res;
        private boolean selectBook;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getDescription() {
            return description;
        }

        public int getBook_num() {
            return book_num;
        }

        public int getLearn_num() {
            return learn_num;
        }

        public String getRate() {
            return rate;
        }

        public int getEveryday_words_num() {
            return everyday_words_num;
        }

        public int getSurplus_day() {
            return surplus_day;
        }

        public int getSelected() {
            return selected;
        }

        public int getIs_select() {
            return is_select;
        }

        public void setIs_select(int is_select) {
            this.is_select = is_select;
        }

        public int getBook_select_res() {
            return book_select_res;
        }

        public void setBook_select_res(int book_select_res) {
            this.book_select_res = book_select_res;
        }

        public boolean isSelectBook() {
            return selectBook;
        }

        public void setSelectBook(boolean selectBook) {
            this.selectBook = selectBook;
        }
    }
}
