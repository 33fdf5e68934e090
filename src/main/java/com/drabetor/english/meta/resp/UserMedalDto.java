/*
 * Pairs two response lists kept as public fields: MedalMultiDto details and MedalPicDto pictures.
 */
package com.drabetor.english.meta.resp;

import java.util.List;

public class UserMedalDto {
    public List<MedalMultiDto> medalDetails;
    public List<MedalPicDto> medalPics;
}
