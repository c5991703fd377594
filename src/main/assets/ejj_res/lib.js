/* lib.js stand-in served from the app assets */
