/*
 * Models the nested dictionary used to pick a textbook, where each level holds a list of the next
 * level down: stage, grade, subject, then book version. Every level has its own check flag, so a
 * choice is marked by setting flags along a path rather than by holding references to the chosen
 * beans. Nothing in these classes keeps flags on sibling or parent levels in step, so any
 * single-choice rule belongs to the code that sets them. None of the levels defines equals, so
 * list lookups such as contains, indexOf or remove compare instances, not ids or names.
 */
package com.example.goodlesson.ui.buildcourse.bean;

import java.util.List;

/**
 * One school stage of the book filter dictionary: stage → grades → subjects → book versions.
 * check is client state on every level.
 */
public class GradeBean {

    private String stageName;
    /**
     * Grades of this stage, returned as stored. The list may be null if it was never set, so
     * callers must check for null before iterating.
     */
    private List<GradeListBean> gradeList;
    private boolean check;

    public GradeBean() {
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public List<GradeListBean> getGradeList() {
        return gradeList;
    }

    public void setGradeList(List<GradeListBean> gradeList) {
        this.gradeList = gradeList;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * One grade within a stage, carrying the subjects offered for it. grade and gradeName are
     * separate strings, and nothing here derives one from the other.
     */
    public static class GradeListBean {

        private String grade;
        private String gradeName;
        /**
         * Subjects of this grade, returned as stored. The list may be null.
         */
        private List<SubjectListBean> subjectList;
        private boolean check;

        public GradeListBean() {
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public List<SubjectListBean> getSubjectList() {
            return subjectList;
        }

        public void setSubjectList(List<SubjectListBean> subjectList) {
            this.subjectList = subjectList;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        /**
         * One subject of a grade, holding the book versions published for it. subjectId and
         * subjectName are stored side by side, and nothing here checks them against each other.
         */
        public static class SubjectListBean {

            private String subjectId;
            private String subjectName;
            /**
             * The book list of this subject, which is the deepest level of the dictionary.
             */
            private List<BookVersionListBean> bookVersionList;
            private boolean check;

            public SubjectListBean() {
            }

            public String getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(String subjectId) {
                this.subjectId = subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public List<BookVersionListBean> getBookVersionList() {
                return bookVersionList;
            }

            public void setBookVersionList(List<BookVersionListBean> bookVersionList) {
                this.bookVersionList = bookVersionList;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            /**
             * One book: a publisher's volume of the subject.
             */
            public static class BookVersionListBean {

                /**
                 * The five book fields of this class appear again in HistoryMorebean.RecordsBean,
                 * which also holds the subject and grade that this bean only gets from its
                 * enclosing levels.
                 */
                private String bookId;
                private String bookVolume;
                private String bookVolumeName;
                private String publisherId;
                private String publisherName;
                private boolean check;

                public BookVersionListBean() {
                }

                public String getBookId() {
                    return bookId;
                }

                public void setBookId(String bookId) {
                    this.bookId = bookId;
                }

                public String getBookVolume() {
                    return bookVolume;
                }

                public void setBookVolume(String bookVolume) {
                    this.bookVolume = bookVolume;
                }

                public String getBookVolumeName() {
                    return bookVolumeName;
                }

                public void setBookVolumeName(String bookVolumeName) {
                    this.bookVolumeName = bookVolumeName;
                }

                public String getPublisherId() {
                    return publisherId;
                }

                public void setPublisherId(String publisherId) {
                    this.publisherId = publisherId;
                }

                public String getPublisherName() {
                    return publisherName;
                }

                public void setPublisherName(String publisherName) {
                    this.publisherName = publisherName;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }
            }
        }
    }
}
