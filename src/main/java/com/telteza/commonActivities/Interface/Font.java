/*
 * Shared constants: asset paths for the typefaces the app loads, plus two fixed messages for empty
 * results and no connection.
 */
package com.telteza.commonActivities.Interface;

public interface Font {

    String DATE_FONT = "fonts/HelveticaNeue-Light.otf";
    String TEXT_FONT = "fonts/HelveticaNeue-Light.otf";
    String TITLE_FONT = "fonts/HelveticaNeue-Bold.otf";
    String CANTORA = "fonts/CantoraOne-Regular.ttf";
    String NO_DATA_MSG ="No Data Found";
    String ERROR_MSG ="Internet Not Found";

}
