package com.vungle.warren;

import com.vungle.warren.model.ErrorDetail;
import com.vungle.warren.model.ResponseInfo;

/**
 * Copies the response info onto the loader; the error detail is ignored.
 */
class AssignCallback
  implements AdLoader.Listener.ResultListener
{
  final AdLoader loader;
  
  AssignCallback(AdLoader paramAdLoader)
  {
    this.loader = paramAdLoader;
  }
  
  @Override
  public void onResult(ResponseInfo paramResponseInfo, ErrorDetail paramErrorDetail)
  {
    this.loader.responseInfo = paramResponseInfo;
  }
}
