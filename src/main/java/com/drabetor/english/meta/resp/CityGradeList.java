package com.drabetor.english.meta.resp;

import java.util.List;

/**
 * Choices for the student profile: cities (with their schools) and grades, grouped by stage.
 */
public class CityGradeList {
    private List<City> cityList;
    private List<List<Grade>> gradeList;

    public List<City> getCityList() {
        return cityList;
    }

    public List<List<Grade>> getGradeList() {
        return gradeList;
    }
}
