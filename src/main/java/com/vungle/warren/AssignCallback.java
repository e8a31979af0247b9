/*
 * Stores the response info given to this result listener in the loader's responseInfo field and
 * ignores the error detail.
 */
package com.vungle.warren;

import com.vungle.warren.model.ErrorDetail;
import com.vungle.warren.model.ResponseInfo;

class AssignCallback
  implements AdLoader.Listener.ResultListener
{
  final AdLoader loader;
  
  AssignCallback(AdLoader loader)
  {
    this.loader = loader;
  }
  
  @Override
  public void onResult(ResponseInfo advertisement, ErrorDetail placement)
  {
    this.loader.responseInfo = advertisement;
  }
}
