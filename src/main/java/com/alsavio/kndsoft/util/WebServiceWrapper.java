/*
 * Static wrappers around the SOAP client FBCommWSSoap. Each one creates a new client, fills a
 * request object, calls the service and unpacks the response. Failures are caught, printed and
 * passed to Tools.fileLog, and the method returns null or -1 instead of throwing.
 */
package com.alsavio.kndsoft.util;

import android.util.Log;

import com.alsavio.kndsoft.webservice.ArrayOfCategories;
import com.alsavio.kndsoft.webservice.ArrayOfFBCom_Images;
import com.alsavio.kndsoft.webservice.Categories;
import com.alsavio.kndsoft.webservice.FBCom_Images;
import com.alsavio.kndsoft.webservice.FBCommWSSoap;
import com.alsavio.kndsoft.webservice.GetCategoryList;
import com.alsavio.kndsoft.webservice.GetCategoryListResponse;
import com.alsavio.kndsoft.webservice.GetImageList;
import com.alsavio.kndsoft.webservice.GetImageListResponse;
import com.alsavio.kndsoft.webservice.SignUp;
import com.alsavio.kndsoft.webservice.SignUpResponse;

import java.util.List;

public class WebServiceWrapper {
	
	
	/**
	 * Passes the category and paging values through unchanged and returns the service's image
	 * array as the list.
	 */
	public static List<FBCom_Images> getImageList(int nCategoryId,int nPageIndex,int nItemsPerPage,String error){

		ArrayOfFBCom_Images obj =null;
		try {
			
			FBCommWSSoap s = new FBCommWSSoap();
			GetImageList req = new GetImageList();
			
			req.CategoryId=nCategoryId;
			req.PageIndex = nPageIndex;
			req.ItemsPerPage = nItemsPerPage;
			
			
			GetImageListResponse resp = s.GetImageList(req);
			
			

			// An empty result string means success; any other text is logged and null is returned.
			// A null result string throws here and also ends in null.
			if (resp.GetImageListResult.equals("")) {

				obj = resp.RetImages;

			} else {
				Log.d("getUserRegisteredMeters: ",
						"getUserRegisteredMeters Failed!!"
								+ resp.GetImageListResult);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Tools.fileLog(e, e.getMessage());
			error = e.getMessage();
			
		}

		return obj;
	}
	



	/**
	 * Returns the service's result code, or -1 when the call throws.
	 */
	public static int  signUp(String googleID,String appName,String DeviceModel, String OSVersion,float Longitude, float Latitude){

	    int result= -1;
	    try {
            FBCommWSSoap s=new FBCommWSSoap();
            SignUp req=new SignUp();

            req.GoogleID=googleID;
            req.AppName=appName;
            req.DeviceModel=DeviceModel;
            req.OSVersion=OSVersion;
            req.Longitude=Longitude;
            req.Latitude=Latitude;

            SignUpResponse resp=s.SignUp(req);

            result=resp.result;

        }catch (Exception e){
            e.printStackTrace();
            Tools.fileLog(e, e.getMessage());

        }
        return result;
    }

	
	
	/**
	 * Unlike getImageList, there is no result-code check: RetCategories is returned as sent, and
	 * it may be null.
	 */
	public static List<Categories> getCategoriesList(int AppId ,String error){

		ArrayOfCategories obj =null;
		try {
			
			FBCommWSSoap s = new FBCommWSSoap();
			GetCategoryList req = new GetCategoryList();
			
			req.AppId = AppId;
			
			
			
			GetCategoryListResponse resp = s.GetCategories(req);
			
			// Reading the field is wrapped separately, so a failure here is logged the same way as
			// a failed call.
			try {
				obj = resp.RetCategories;

			} catch (Exception e) {
				e.printStackTrace();
				Tools.fileLog(e, e.getMessage());
				error = e.getMessage();

			}

		} catch (Exception e) {
			e.printStackTrace();
			Tools.fileLog(e, e.getMessage());
			error = e.getMessage();
			
		}

		return obj;
	}

}
