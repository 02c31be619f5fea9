// An app's script: gets the module, starts a session and shows each kind of ad the binding offers.
var revmob = require('com.revmob.titanium');
revmob.startSession('example-app-id');
revmob.setTestingMode(revmob.testingMode.withAds);
revmob.showFullscreen();
revmob.showFullscreen('example-placement');
revmob.showPopup('example-placement');
revmob.openAdLink();
